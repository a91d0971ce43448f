SELECT id, holiday, holiday_status_id FROM holidays WHERE holiday = /*date*/'2024/05/03' ORDER BY id
