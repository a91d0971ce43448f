-- 実施明細と同じ日報の残業明細
SELECT d.id, d.header_id, h.employee_id, e.name AS employee_name, s.name AS section_name,
       h.working_date, wp.name AS works_place_name, d.construction_code, c.site_name,
       wt.name AS works_type, ws.name AS works_section, d.remarks, d.working_hours
  FROM central_working_report_details d
  JOIN central_working_report_headers h ON h.id = d.header_id
  JOIN employees e ON e.id = h.employee_id
  LEFT JOIN sections s ON s.id = e.section_id
  LEFT JOIN central_report_input_items wp ON wp.id = d.works_place
  LEFT JOIN central_report_input_items wt ON wt.id = d.works_type
  LEFT JOIN central_report_input_items ws ON ws.id = d.works_section
  LEFT JOIN constructions c ON c.id = d.construction_code
 WHERE d.header_id = (SELECT header_id FROM central_working_report_details
                       WHERE id = /*detail_0_Id*/1)
   AND (d.is_overtime = 1 OR d.id = /*detail_0_Id*/1)
 ORDER BY d.id
