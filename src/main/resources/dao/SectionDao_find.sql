SELECT id, name FROM sections WHERE id = /*id*/1
