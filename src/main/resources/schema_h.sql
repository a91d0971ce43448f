-- データベース enterprise_h のテーブル定義

-- 所属
CREATE TABLE executives (
    code varchar(20) PRIMARY KEY,
    name varchar(100) NOT NULL
);
