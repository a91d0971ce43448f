-- 処理区分の社員のうち、期間に中央作業日報のある社員
SELECT e.id, e.name, e.section_id, s.name AS section_name
  FROM employees e
  LEFT JOIN sections s ON s.id = e.section_id
 WHERE e.section_id = /*sectionId*/1
   AND EXISTS (SELECT 1 FROM central_working_report_headers h
                WHERE h.employee_id = e.id
                  AND h.working_date BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2024/04/30')
 ORDER BY e.id
