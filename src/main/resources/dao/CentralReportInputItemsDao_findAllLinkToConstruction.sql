-- 作業場所（kind 1）のうち、処理区分の項目と全処理区分共通（section_id なし）の項目（処理区分 0 は全項目）
-- 期間の開始が 2012/05/01 より前なら旧項目（old_flg 1）を、終了が 2012/05/01 以降なら現項目を含める
SELECT i.id, i.name, s.name AS section_name
  FROM central_report_input_items i
  LEFT JOIN sections s ON s.id = i.section_id
 WHERE i.kind = 1
   AND (/*sectionId*/0 = 0 OR i.section_id IS NULL OR i.section_id = /*sectionId*/0)
   AND ((i.old_flg = 1 AND NOT /*assigmentsDate*/true)
        OR (i.old_flg = 0 AND /*assigmentsEndDate*/true))
 ORDER BY i.section_id NULLS FIRST, i.id
