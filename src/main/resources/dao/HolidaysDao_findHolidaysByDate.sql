SELECT id, holiday, holiday_status_id
  FROM holidays
 WHERE holiday BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2025/03/31'
 ORDER BY holiday, id
