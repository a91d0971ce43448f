SELECT id, name, name_short FROM companies WHERE id = /*id*/1
