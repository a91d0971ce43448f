SELECT c.id, c.name, c.name_short
  FROM companies c
  JOIN employees e ON e.company_id = c.id
 WHERE e.id = /*employeeId*/1
