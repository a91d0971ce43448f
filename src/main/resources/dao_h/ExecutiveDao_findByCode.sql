SELECT code, name FROM executives WHERE code = /*code*/'A01'
