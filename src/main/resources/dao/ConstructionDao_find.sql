SELECT id, construction_name, construction_name_short, site_name FROM constructions WHERE id = /*id*/1
