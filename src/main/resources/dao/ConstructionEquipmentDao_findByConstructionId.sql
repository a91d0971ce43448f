-- 工事に貸し出した機材（貸出日順）
SELECT name, quantity, lent_date, return_date
  FROM construction_equipments
 WHERE construction_id = /*constructionId*/1
 ORDER BY lent_date, id
