-- 当月の工事への社員の割当（処理区分、会社、社員、作業日の順）
SELECT c.id, c.construction_name_short, a.employee_id, e.name AS employee_name, e.company_id,
       e.section_id, a.working_date
  FROM construction_assignments a
  JOIN constructions c ON c.id = a.construction_id
  JOIN employees e ON e.id = a.employee_id
 WHERE a.working_date >= /*workingDate*/'2024/04/01'::date
   AND a.working_date < /*workingDate*/'2024/04/01'::date + interval '1 month'
 ORDER BY e.section_id, e.company_id, a.employee_id, a.working_date, c.id
