-- 開始日から終了日（含まない）までに利用期間が重なる予定
SELECT p.place, c.site_name, p.from_date, p.to_date
  FROM equipment_using_plans p
  JOIN constructions c ON c.id = p.construction_id
 WHERE p.from_date < /*endDate*/'2024/04/08'
   AND p.to_date >= /*startDate*/'2024/04/01'
 ORDER BY p.place, p.from_date, p.id
