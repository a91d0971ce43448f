-- 期間の出勤日（出勤・遅刻・早退・夜勤・有休出勤・振休出勤）、処理区分 0 は全処理区分
SELECT h.employee_id, h.working_date
  FROM central_working_report_headers h
  JOIN employees e ON e.id = h.employee_id
 WHERE (/*sectionId*/0 = 0 OR e.section_id = /*sectionId*/0)
   AND h.working_date BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2024/04/30'
   AND h.working_status IN (1, 3, 4, 9, 10, 11)
 ORDER BY h.employee_id, h.working_date
