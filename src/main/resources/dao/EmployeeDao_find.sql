SELECT e.id, e.name, e.company_id, e.section_id, s.name AS section_name, e.employee_rank_id,
       e.executive_code, e.remaining_paid_of_previous_year, e.remaining_paid_of_this_year
  FROM employees e
  LEFT JOIN sections s ON s.id = e.section_id
 WHERE e.id = /*id*/1
