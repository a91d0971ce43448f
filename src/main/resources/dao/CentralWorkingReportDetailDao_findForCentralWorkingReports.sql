-- 社員の selectDate の月の作業明細を日付、明細の順に（明細のない日報は日報の勤務状況で1行、
-- 0 は絞り込まない、工事 99999997 は本社以外、勤務状況は日報の勤務状況）
SELECT h.employee_id, h.working_date, to_char(h.working_date, 'YYYY/MM/DD') AS string_working_date,
       COALESCE(d.working_status, h.working_status) AS working_status,
       h.working_status AS parent_working_status, wp.name AS works_place, d.construction_code,
       c.site_name, wt.name AS works_type, ws.name AS works_section, d.remarks, d.working_hours
  FROM central_working_report_headers h
  LEFT JOIN central_working_report_details d ON d.header_id = h.id
  LEFT JOIN central_report_input_items wp ON wp.id = d.works_place
  LEFT JOIN central_report_input_items wt ON wt.id = d.works_type
  LEFT JOIN central_report_input_items ws ON ws.id = d.works_section
  LEFT JOIN constructions c ON c.id = d.construction_code
 WHERE h.employee_id = /*employeeId*/1
   AND h.working_date >= /*selectDate*/'2024/04/01'::date
   AND h.working_date < /*selectDate*/'2024/04/01'::date + interval '1 month'
   AND (/*constructionId*/0 = 0 OR d.construction_code = /*constructionId*/0
        OR (/*constructionId*/0 = 99999997 AND d.construction_code <> 99999999))
   AND (/*workingStatus*/0 = 0 OR h.working_status = /*workingStatus*/0)
 ORDER BY h.working_date, d.id
