SELECT id, name FROM attendance_situations WHERE id = /*id*/1
