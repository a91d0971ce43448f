-- 会社のその日の手配
SELECT a.arrangement_date, c.site_name, a.item, a.quantity
  FROM arrangements a
  JOIN constructions c ON c.id = a.construction_id
 WHERE a.company_id = /*companyId*/1
   AND a.arrangement_date = /*date*/'2024/04/01'
 ORDER BY a.id
