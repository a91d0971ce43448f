-- 工事と、その会社・処理区分
SELECT c.id, c.construction_name, c.construction_name_short, c.site_name, c.company_id,
       co.name AS company_name, c.section_id, s.name AS section_name, c.start_date, c.end_date
  FROM constructions c
  LEFT JOIN companies co ON co.id = c.company_id
  LEFT JOIN sections s ON s.id = c.section_id
 WHERE c.id = /*id*/1
