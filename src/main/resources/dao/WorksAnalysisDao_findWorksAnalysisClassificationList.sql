-- 作業場所・作業種別・作業区分ごとの時間と、作業場所・作業種別ごとの時間
-- 日数は時間 / 8、割合は全時間に占める百分率。同じ作業場所・作業種別の行が並ぶよう ID 順
-- 項目のない明細は ID 999999999。勤務状況 0・999999、その他の条件 0 は絞り込まない
-- 工事 99999997 は本社以外の全現場
WITH lines AS (
    SELECT COALESCE(d.works_place, 999999999) AS place_id,
           COALESCE(d.works_type, 999999999) AS type_id,
           COALESCE(d.works_section, 999999999) AS section_id,
           d.working_hours::numeric AS hours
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
), grouped AS (
    SELECT place_id, type_id, section_id, SUM(hours) AS hours,
           SUM(SUM(hours)) OVER (PARTITION BY place_id, type_id) AS type_hours,
           NULLIF(SUM(SUM(hours)) OVER (), 0) AS total_hours
      FROM lines
     GROUP BY place_id, type_id, section_id
)
SELECT g.place_id AS works_place_id, p.name AS works_place_name,
       g.type_id AS works_type_id, t.name AS works_type_name,
       g.type_hours / 8 AS works_type_days, g.type_hours AS works_type_hours,
       COALESCE(g.type_hours * 100 / g.total_hours, 0) AS works_type_rate,
       s.name AS works_section_name,
       g.hours / 8 AS works_section_days, g.hours AS works_section_hours,
       COALESCE(g.hours * 100 / g.total_hours, 0) AS works_section_rate
  FROM grouped g
  LEFT JOIN central_report_input_items p ON p.id = g.place_id
  LEFT JOIN central_report_input_items t ON t.id = g.type_id
  LEFT JOIN central_report_input_items s ON s.id = g.section_id
 ORDER BY g.place_id, g.type_id, g.section_id
