-- 期間の工事コード・残業区分ごとの時間（処理区分・社員 0 は絞り込まない）
SELECT d.construction_code, c.site_name, d.is_overtime, SUM(d.working_hours) AS working_hours
  FROM central_working_report_details d
  JOIN central_working_report_headers h ON h.id = d.header_id
  JOIN employees e ON e.id = h.employee_id
  LEFT JOIN constructions c ON c.id = d.construction_code
 WHERE h.working_date BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2024/04/30'
   AND (/*sectionId*/0 = 0 OR e.section_id = /*sectionId*/0)
   AND (/*employeeId*/0 = 0 OR h.employee_id = /*employeeId*/0)
 GROUP BY d.construction_code, c.site_name, d.is_overtime
 ORDER BY d.construction_code, d.is_overtime
