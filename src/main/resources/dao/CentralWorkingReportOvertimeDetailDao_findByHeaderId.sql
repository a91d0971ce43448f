SELECT od.id, od.header_id, wp.name AS schedule_works_place_name,
       od.construction_code AS schedule_construction_code, c.site_name AS schedule_site_name,
       wt.name AS schedule_works_type_name, ws.name AS schedule_works_section_name,
       od.remarks AS schedule_remarks
  FROM central_working_report_overtime_details od
  LEFT JOIN central_report_input_items wp ON wp.id = od.works_place
  LEFT JOIN central_report_input_items wt ON wt.id = od.works_type
  LEFT JOIN central_report_input_items ws ON ws.id = od.works_section
  LEFT JOIN constructions c ON c.id = od.construction_code
 WHERE od.header_id = /*headerId*/1
 ORDER BY od.id
