-- 工事のトラブル記録（発生日順）
SELECT trouble_date, content, cause, measures
  FROM trouble_notes
 WHERE construction_id = /*constructionId*/1
 ORDER BY trouble_date, id
