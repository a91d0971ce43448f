-- 開始日から終了日の前日までの搬出搬入車予定（工事ID 0 は絞り込まない）
SELECT p.plan_date, to_char(p.plan_time, 'HH24:MI') AS plan_time, c.site_name,
       p.carrying_type, p.car_name, p.cargo
  FROM carrying_car_plans p
  LEFT JOIN constructions c ON c.id = p.construction_id
 WHERE p.plan_date >= /*startDate*/'2024/04/01' AND p.plan_date < /*endDate*/'2024/04/08'
   AND (/*constructionId*/0 = 0 OR p.construction_id = /*constructionId*/0)
 ORDER BY p.plan_date, p.plan_time, p.id
