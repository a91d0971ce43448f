SELECT i.id, i.name, s.name AS section_name
  FROM central_report_input_items i
  LEFT JOIN sections s ON s.id = i.section_id
 WHERE i.id = /*itemId*/1
