-- 期間の全日付を日、月の順に1行ずつ（日報のない日は未入力 999999）
SELECT d::date AS working_date, COALESCE(h.working_status, 999999) AS working_status
  FROM generate_series(/*startDate*/'2024/04/01'::date, /*endDate*/'2025/03/31'::date,
                       interval '1 day') d
  LEFT JOIN central_working_report_headers h
    ON h.working_date = d::date AND h.employee_id = /*employeeId*/1
 ORDER BY EXTRACT(DAY FROM d), d
