-- 期間内の車実績（日付、車の順）
SELECT a.working_date, a.main_office_car_id, m.name AS car_name, e.name AS driver_name,
       c.site_name, a.distance
  FROM car_actuals a
  JOIN main_office_cars m ON m.id = a.main_office_car_id
  LEFT JOIN employees e ON e.id = a.driver_id
  LEFT JOIN constructions c ON c.id = a.construction_id
 WHERE a.working_date BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2024/04/30'
 ORDER BY a.working_date, a.main_office_car_id, a.id
