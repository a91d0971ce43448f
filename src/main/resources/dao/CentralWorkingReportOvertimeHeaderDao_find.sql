SELECT * FROM central_working_report_overtime_headers WHERE id = /*id*/1
