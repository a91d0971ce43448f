-- 会社・処理区分の社員（0 は絞り込まない）
SELECT e.id, e.name, e.company_id, e.section_id, s.name AS section_name, e.employee_rank_id
  FROM employees e
  LEFT JOIN sections s ON s.id = e.section_id
 WHERE (/*companyId*/0 = 0 OR e.company_id = /*companyId*/0)
   AND (/*sectionId*/0 = 0 OR e.section_id = /*sectionId*/0)
 ORDER BY e.section_id, e.id
