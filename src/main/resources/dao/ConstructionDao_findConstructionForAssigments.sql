-- 当月に社員の割当が一件もない工事のうち、登録フラグ（entry_flg）が指定のもの
-- クローズ済の工事はクローズ済現場として別に数えるので除く
SELECT c.id, c.construction_name, c.construction_name_short, c.site_name
  FROM constructions c
 WHERE c.entry_flg = /*entryFlg*/0
   AND c.closed_flg = 0
   AND NOT EXISTS (SELECT 1 FROM construction_assignments a
                    WHERE a.construction_id = c.id
                      AND a.working_date >= date_trunc('month', /*date*/'2024/04/01'::date)
                      AND a.working_date < date_trunc('month', /*date*/'2024/04/01'::date)
                                           + interval '1 month')
 ORDER BY c.id
