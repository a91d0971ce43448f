SELECT d.id, d.header_id, h.employee_id, d.working_status, d.is_overtime
  FROM central_working_report_details d
  JOIN central_working_report_headers h ON h.id = d.header_id
 WHERE d.header_id = /*headerId*/1 AND h.employee_id = /*employeeId*/1
 ORDER BY d.id
