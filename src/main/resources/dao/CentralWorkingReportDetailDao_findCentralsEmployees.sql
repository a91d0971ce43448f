-- 期間の社員・作業場所・残業区分ごとの時間（処理区分 0 は絞り込まない）
SELECT h.employee_id, d.works_place, d.is_overtime, SUM(d.working_hours) AS working_hours
  FROM central_working_report_details d
  JOIN central_working_report_headers h ON h.id = d.header_id
  JOIN employees e ON e.id = h.employee_id
 WHERE h.working_date BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2024/04/30'
   AND (/*sectionId*/0 = 0 OR e.section_id = /*sectionId*/0)
 GROUP BY h.employee_id, d.works_place, d.is_overtime
 ORDER BY h.employee_id, d.works_place, d.is_overtime
