-- 当月に工事に割り当てられている社員のいる会社
SELECT c.id, c.name, c.name_short
  FROM companies c
 WHERE EXISTS (SELECT 1 FROM construction_assignments a
                 JOIN employees e ON e.id = a.employee_id
                WHERE e.company_id = c.id
                  AND a.working_date >= /*workingDate*/'2024/04/01'::date
                  AND a.working_date < /*workingDate*/'2024/04/01'::date + interval '1 month')
 ORDER BY c.id
