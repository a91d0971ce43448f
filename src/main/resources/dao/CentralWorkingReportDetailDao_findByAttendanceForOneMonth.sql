-- 社員の selectedDate の月の日報明細を日付、明細の順に（明細のない日報は日報の勤務状況で1行、
-- 処理区分 0 は絞り込まない）
SELECT d.id, d.id AS detials_id, h.id AS header_id, h.employee_id, h.working_date,
       COALESCE(d.working_status, h.working_status) AS working_status,
       wp.name AS works_place_name, c.site_name, d.remarks, d.working_hours,
       h.going_hour, h.going_minute, h.leaving_hour, h.leaving_minute,
       h.working_hours AS working_hours_of_one_day, h.regulation_office_hour
  FROM central_working_report_headers h
  JOIN employees e ON e.id = h.employee_id
  LEFT JOIN central_working_report_details d ON d.header_id = h.id
  LEFT JOIN central_report_input_items wp ON wp.id = d.works_place
  LEFT JOIN constructions c ON c.id = d.construction_code
 WHERE h.employee_id = /*employeeId*/1
   AND (/*sectionId*/0 = 0 OR e.section_id = /*sectionId*/0)
   AND h.working_date >= /*selectedDate*/'2024/04/01'::date
   AND h.working_date < /*selectedDate*/'2024/04/01'::date + interval '1 month'
 ORDER BY h.working_date, d.id
