SELECT id, rank FROM employee_ranks WHERE id = /*id*/1
