-- 期間内の手配（会社ID 0 は絞り込まない）
SELECT a.arrangement_date, m.name AS company_name, c.site_name, a.item, a.quantity, a.checked
  FROM arrangements a
  JOIN companies m ON m.id = a.company_id
  JOIN constructions c ON c.id = a.construction_id
 WHERE a.arrangement_date BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2024/04/30'
   AND (/*companyId*/0 = 0 OR a.company_id = /*companyId*/0)
 ORDER BY a.arrangement_date, a.company_id, a.id
