-- 期間の勤務状況ごとの件数と、期間全体の勤務時間・超過時間（どの行にも同じ値）
WITH period AS (
    SELECT h.*
      FROM central_working_report_headers h
     WHERE h.employee_id = /*employeeId*/1
       AND h.working_date BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2025/03/31'
), overtime AS (
    SELECT o.overtime_type, o.substitute_date, o.overtime_hours
      FROM central_working_report_overtime_headers o
      JOIN central_working_report_details d ON d.id = o.detail_0_id
      JOIN period p ON p.id = d.header_id
)
SELECT p.employee_id, p.working_status, COUNT(*) AS entries,
       (SELECT COALESCE(SUM(working_hours), 0) FROM period) AS hours,
       (SELECT COALESCE(SUM(overtime_hours), 0) FROM overtime
         WHERE overtime_type = '0') AS overtime,
       (SELECT COALESCE(SUM(overtime_hours), 0) FROM overtime
         WHERE overtime_type = '1' AND substitute_date IS NOT NULL) AS over_time_substitute,
       (SELECT COALESCE(SUM(overtime_hours), 0) FROM overtime
         WHERE overtime_type = '1' AND substitute_date IS NULL) AS over_time_substitute_no
  FROM period p
 GROUP BY p.employee_id, p.working_status
 ORDER BY p.working_status
