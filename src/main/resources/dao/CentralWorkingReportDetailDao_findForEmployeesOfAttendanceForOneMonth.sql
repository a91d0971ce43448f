-- 開始月の1日から終了月の末日までに中央作業日報のある社員を1人1行（0 は絞り込まない、
-- 工事 99999997 は本社以外）
SELECT h.employee_id
  FROM central_working_report_headers h
  JOIN employees e ON e.id = h.employee_id
  LEFT JOIN central_working_report_details d ON d.header_id = h.id
 WHERE (/*employeeId*/0 = 0 OR h.employee_id = /*employeeId*/0)
   AND h.working_date >= /*startDate*/'2024/04/01'::date
   AND h.working_date < /*endDate*/'2024/05/01'::date + interval '1 month'
   AND (/*constructionId*/0 = 0 OR d.construction_code = /*constructionId*/0
        OR (/*constructionId*/0 = 99999997 AND d.construction_code <> 99999999))
   AND (/*sectionId*/0 = 0 OR e.section_id = /*sectionId*/0)
 GROUP BY h.employee_id
 ORDER BY h.employee_id
