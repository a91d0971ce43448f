-- 会社の特殊健康診断対象の社員（引数は会社ID）
SELECT e.id, e.name, e.company_id, e.section_id, s.name AS section_name
  FROM employees e
  LEFT JOIN sections s ON s.id = e.section_id
 WHERE e.company_id = /*companyId*/1
   AND e.health_examination_flg = 1
 ORDER BY e.section_id, e.id
