SELECT h.id, h.holiday, h.holiday_status_id, s.name AS holiday_status_name
  FROM holidays h
  LEFT JOIN holiday_statuses s ON s.id = h.holiday_status_id
 WHERE h.holiday BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2025/03/31'
 ORDER BY h.holiday, h.id
