-- データベース enterprise のテーブル定義

-- 処理区分
CREATE TABLE sections (
    id integer PRIMARY KEY,
    name varchar(100) NOT NULL
);

-- 会社
CREATE TABLE companies (
    id integer PRIMARY KEY,
    name varchar(100) NOT NULL,
    name_short varchar(50)
);

-- 身分
CREATE TABLE employee_ranks (
    id integer PRIMARY KEY,
    rank varchar(50) NOT NULL
);

-- 社員
CREATE TABLE employees (
    id integer PRIMARY KEY,
    name varchar(100) NOT NULL,
    company_id integer REFERENCES companies (id),
    section_id integer REFERENCES sections (id),
    employee_rank_id integer REFERENCES employee_ranks (id),
    executive_code varchar(20),
    remaining_paid_of_previous_year real NOT NULL DEFAULT 0,
    remaining_paid_of_this_year real NOT NULL DEFAULT 0,
    health_examination_flg integer NOT NULL DEFAULT 0 -- 特殊健康診断対象（1 対象）
);

-- 勤務状況（0 早出・残業、1 出勤 … 999999 未入力）
CREATE TABLE attendance_situations (
    id integer PRIMARY KEY,
    name varchar(50) NOT NULL
);

-- 会社年度
CREATE TABLE company_financial_years (
    id integer PRIMARY KEY,
    financial_year varchar(10) NOT NULL,
    start_date date NOT NULL,
    end_date date NOT NULL
);

-- 休日
CREATE TABLE holidays (
    id serial PRIMARY KEY,
    holiday date NOT NULL,
    holiday_status_id integer NOT NULL
);

-- 工事
CREATE TABLE constructions (
    id integer PRIMARY KEY,
    construction_name varchar(200) NOT NULL,
    construction_name_short varchar(50),
    site_name varchar(200),
    -- 工事カード：会社、処理区分、工期
    company_id integer REFERENCES companies (id),
    section_id integer REFERENCES sections (id),
    start_date date,
    end_date date,
    -- entry_flg 1 未登録（仮登録）の工事、closed_flg 1 クローズ済の工事
    entry_flg integer NOT NULL DEFAULT 0,
    closed_flg integer NOT NULL DEFAULT 0
);

-- 工事への社員の割当（作業日ごと）
CREATE TABLE construction_assignments (
    id serial PRIMARY KEY,
    construction_id integer NOT NULL REFERENCES constructions (id),
    employee_id integer NOT NULL REFERENCES employees (id),
    working_date date NOT NULL
);

-- 中央報告日報入力項目（作業場所・作業種別・作業区分）
-- kind 1 作業場所 2 作業種別 3 作業区分、section_id は項目を使う処理区分
-- old_flg 1 は 2012/05/01 より前の期間だけに使う項目
CREATE TABLE central_report_input_items (
    id integer PRIMARY KEY,
    kind integer NOT NULL DEFAULT 1,
    name varchar(100) NOT NULL,
    section_id integer REFERENCES sections (id),
    old_flg integer NOT NULL DEFAULT 0
);

-- 中央作業日報ヘッダー（社員・日ごとの勤務状況と出退社時刻）
CREATE TABLE central_working_report_headers (
    id serial PRIMARY KEY,
    employee_id integer NOT NULL REFERENCES employees (id),
    working_date date NOT NULL,
    working_status integer NOT NULL,
    going_hour integer NOT NULL DEFAULT 0,
    going_minute integer NOT NULL DEFAULT 0,
    leaving_hour integer NOT NULL DEFAULT 0,
    leaving_minute integer NOT NULL DEFAULT 0,
    working_hours real NOT NULL DEFAULT 0,
    regulation_office_hour real NOT NULL DEFAULT 8
);

-- 中央作業日報明細（作業ごと。construction_code は工事ID、99999999 本社、99999998 未登録現場）
CREATE TABLE central_working_report_details (
    id serial PRIMARY KEY,
    header_id integer NOT NULL REFERENCES central_working_report_headers (id),
    working_status integer NOT NULL,
    works_place integer REFERENCES central_report_input_items (id),
    works_type integer REFERENCES central_report_input_items (id),
    works_section integer REFERENCES central_report_input_items (id),
    construction_code integer NOT NULL,
    remarks varchar(200),
    working_hours real NOT NULL DEFAULT 0,
    is_overtime integer NOT NULL DEFAULT 0
);

-- 中央作業日報超過情報（指示・申請書）ヘッダー
-- overtime_type 0 残業 1 休日出勤、report_type 0 指示 1 申請、detail_0_id は実施の明細
CREATE TABLE central_working_report_overtime_headers (
    id serial PRIMARY KEY,
    detail_0_id integer NOT NULL REFERENCES central_working_report_details (id),
    cue_employee_id integer NOT NULL REFERENCES employees (id),
    overtime_type varchar(1) NOT NULL DEFAULT '0',
    report_type varchar(1) NOT NULL DEFAULT '0',
    turn_in_date date,
    operation_date date,
    substitute_date date,
    schedule_start_hour varchar(2),
    schedule_start_minute varchar(2),
    schedule_end_hour varchar(2),
    schedule_end_minute varchar(2),
    schedule_hours real,
    schedule_rest_minute integer,
    overtime_start_hour varchar(2),
    overtime_start_minute varchar(2),
    overtime_end_hour varchar(2),
    overtime_end_minute varchar(2),
    overtime_hours real NOT NULL DEFAULT 0,
    overtime_day_rest_start_hour varchar(2),
    overtime_day_rest_start_minute varchar(2),
    overtime_day_rest_end_hour varchar(2),
    overtime_day_rest_end_minute varchar(2),
    overtime_day_rest_hours real,
    overtime_rest_start_hour varchar(2),
    overtime_rest_start_minute varchar(2),
    overtime_rest_end_hour varchar(2),
    overtime_rest_end_minute varchar(2),
    overtime_rest_hours real
);

-- 中央作業日報超過情報（指示・申請書）の予定明細
CREATE TABLE central_working_report_overtime_details (
    id serial PRIMARY KEY,
    header_id integer NOT NULL REFERENCES central_working_report_overtime_headers (id),
    works_place integer REFERENCES central_report_input_items (id),
    construction_code integer NOT NULL,
    works_type integer REFERENCES central_report_input_items (id),
    works_section integer REFERENCES central_report_input_items (id),
    remarks varchar(200)
);

-- トラブル記録（工事ごと）
CREATE TABLE trouble_notes (
    id serial PRIMARY KEY,
    construction_id integer NOT NULL REFERENCES constructions (id),
    trouble_date date NOT NULL,
    content varchar(500),
    cause varchar(500),
    measures varchar(500)
);

-- 資材置場・倉庫の利用予定
CREATE TABLE equipment_using_plans (
    id serial PRIMARY KEY,
    place varchar(100) NOT NULL,
    construction_id integer NOT NULL REFERENCES constructions (id),
    from_date date NOT NULL,
    to_date date NOT NULL
);

-- 手配（checked 1 はチェック済み）
CREATE TABLE arrangements (
    id serial PRIMARY KEY,
    arrangement_date date NOT NULL,
    company_id integer NOT NULL REFERENCES companies (id),
    construction_id integer NOT NULL REFERENCES constructions (id),
    item varchar(200) NOT NULL,
    quantity integer NOT NULL DEFAULT 0,
    checked integer NOT NULL DEFAULT 0
);

-- 工事への貸出機材（return_date は返却までは NULL）
CREATE TABLE construction_equipments (
    id serial PRIMARY KEY,
    construction_id integer NOT NULL REFERENCES constructions (id),
    name varchar(100) NOT NULL,
    quantity integer NOT NULL DEFAULT 0,
    lent_date date NOT NULL,
    return_date date
);

-- 休日区分
CREATE TABLE holiday_statuses (
    id integer PRIMARY KEY,
    name varchar(50) NOT NULL
);

-- 本社車（owner_type 1 本社所有）
CREATE TABLE main_office_cars (
    id integer PRIMARY KEY,
    owner_type integer NOT NULL,
    car_number varchar(20) NOT NULL,
    name varchar(100) NOT NULL
);

-- 車実績（車の使用記録。driver_id は運転者の社員ID、construction_id は現場）
CREATE TABLE car_actuals (
    id serial PRIMARY KEY,
    working_date date NOT NULL,
    main_office_car_id integer NOT NULL REFERENCES main_office_cars (id),
    driver_id integer REFERENCES employees (id),
    construction_id integer REFERENCES constructions (id),
    distance numeric(8, 1) NOT NULL DEFAULT 0
);

-- 搬出搬入車予定（運搬車）。carrying_type 1 搬入 2 搬出
CREATE TABLE carrying_car_plans (
    id serial PRIMARY KEY,
    plan_date date NOT NULL,
    plan_time time,
    construction_id integer REFERENCES constructions (id),
    carrying_type integer NOT NULL,
    car_name varchar(100),
    cargo varchar(200)
);
