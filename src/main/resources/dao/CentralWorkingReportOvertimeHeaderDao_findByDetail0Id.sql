SELECT * FROM central_working_report_overtime_headers WHERE detail_0_id = /*detail0Id*/1 ORDER BY id
