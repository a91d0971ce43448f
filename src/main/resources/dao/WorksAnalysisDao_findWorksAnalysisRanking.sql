-- 選択した分類（1 作業場所 2 作業種別 3 作業区分、ID 999999999 は項目なし）での社員ごとの時間
-- 日数は時間 / 8、割合は分類の全時間に占める百分率、時間の多い順
-- 絞り込みは作業分析分類別一覧表と同じ
WITH lines AS (
    SELECT h.employee_id, e.section_id, d.working_hours::numeric AS hours
      FROM central_working_report_details d
      JOIN central_working_report_headers h ON h.id = d.header_id
      JOIN employees e ON e.id = h.employee_id
     WHERE h.working_date BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2024/04/30'
       AND (/*workingStatus*/0 IN (0, 999999) OR h.working_status = /*workingStatus*/0)
       AND (/*worksPlace*/0 = 0 OR d.works_place = /*worksPlace*/0)
       AND (/*worksType*/0 = 0 OR d.works_type = /*worksType*/0)
       AND (/*worksSection*/0 = 0 OR d.works_section = /*worksSection*/0)
       AND (/*sectionId*/0 = 0 OR e.section_id = /*sectionId*/0)
       AND (/*constructionId*/0 = 0 OR d.construction_code = /*constructionId*/0
            OR (/*constructionId*/0 = 99999997 AND d.construction_code <> 99999999))
       AND (/*employeeId*/0 = 0 OR h.employee_id = /*employeeId*/0)
       AND CASE /*selectWorksKind*/1
           WHEN 1 THEN COALESCE(d.works_place, 999999999) = /*selectWorksPlace*/0
           WHEN 2 THEN COALESCE(d.works_type, 999999999) = /*selectWorksType*/0
           WHEN 3 THEN COALESCE(d.works_section, 999999999) = /*selectWorksSection*/0
           ELSE true END
), employee_hours AS (
    SELECT employee_id, section_id, SUM(hours) AS hours
      FROM lines
     GROUP BY employee_id, section_id
)
SELECT employee_id, section_id, hours / 8 AS working_days, hours AS working_hours,
       COALESCE(hours * 100 / NULLIF(SUM(hours) OVER (), 0), 0) AS working_rate
  FROM employee_hours
 ORDER BY hours DESC, employee_id
