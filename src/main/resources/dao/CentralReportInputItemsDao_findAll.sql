SELECT id, kind, name FROM central_report_input_items ORDER BY kind, id
