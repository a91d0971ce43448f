-- 処理区分の社員の指定日の作業明細（社員、明細の順）
SELECT d.id, h.employee_id, e.name AS employee_name, h.working_date, d.working_status,
       wp.name AS works_place, d.construction_code, c.site_name, wt.name AS works_type,
       ws.name AS works_section, d.remarks
  FROM central_working_report_details d
  JOIN central_working_report_headers h ON h.id = d.header_id
  JOIN employees e ON e.id = h.employee_id
  LEFT JOIN central_report_input_items wp ON wp.id = d.works_place
  LEFT JOIN central_report_input_items wt ON wt.id = d.works_type
  LEFT JOIN central_report_input_items ws ON ws.id = d.works_section
  LEFT JOIN constructions c ON c.id = d.construction_code
 WHERE e.section_id = /*sectionId*/1
   AND h.working_date = /*workingDate*/'2024/04/01'
 ORDER BY h.employee_id, d.id
