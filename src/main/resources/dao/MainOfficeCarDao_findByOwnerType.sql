SELECT id, owner_type, car_number, name
  FROM main_office_cars
 WHERE owner_type = /*ownerType*/1
 ORDER BY id
