SELECT id, financial_year, start_date, end_date FROM company_financial_years WHERE id = /*id*/1
