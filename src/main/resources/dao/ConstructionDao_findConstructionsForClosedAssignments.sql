-- 期間に社員の割当が一件もない工事のうち、締めフラグ（closed_flg）が指定のもの
SELECT c.id, c.construction_name, c.construction_name_short, c.site_name
  FROM constructions c
 WHERE c.closed_flg = /*closedFlg*/1
   AND NOT EXISTS (SELECT 1 FROM construction_assignments a
                    WHERE a.construction_id = c.id
                      AND a.working_date BETWEEN /*startDate*/'2024/04/01' AND /*endDate*/'2024/04/30')
 ORDER BY c.id
