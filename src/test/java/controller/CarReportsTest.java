/*
 * Tests the car reports, types 9, 28, 18 and 10, against two head-office cars, one car of owner
 * type 2 and seven car actuals from 3/31 to 5/2. Each test runs one type and reads the named
 * sheet. April's five actuals are 30, 12.5, 20, 7.5 and 8 km, and every figure below is a sum of
 * them.
 */
package controller;

import static controller.ReportTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

/**
 * 車実績表（種別 9）、車実績表(月間)（28）、社用車一覧表（18）、搬出搬入車予定表（10）
 */
public class CarReportsTest {

    @Before
    public void setUp() throws Exception {
        clean();
        sql("INSERT INTO employees (id, name) VALUES (1, ?), (2, ?)", "山田太郎", "鈴木一郎");
        sql("INSERT INTO constructions (id, construction_name, site_name) VALUES (5, ?, ?), (6, ?, ?)",
                "A工事", "A現場", "B工事", "B現場");
        // 車所有区分 1 が本社
        sql("INSERT INTO main_office_cars (id, owner_type, car_number, name) VALUES"
                + " (1, 1, ?, ?), (2, 1, ?, ?), (3, 2, ?, ?)",
                "品川300あ1234", "ハイエース", "品川400い5678", "プロボックス", "横浜500う9012", "支店車");
        // Car 3 has no actuals, and the 4/30 actual has no construction.
        sql("INSERT INTO car_actuals (working_date, main_office_car_id, driver_id, construction_id, distance)"
                + " VALUES ('2024-03-31', 1, 1, 5, 100), ('2024-04-01', 2, 2, 6, 30),"
                + " ('2024-04-01', 1, 1, 5, 12.5), ('2024-04-15', 1, 1, 6, 20), ('2024-04-15', 1, 2, 5, 7.5),"
                + " ('2024-04-30', 2, 1, NULL, 8), ('2024-05-02', 1, 1, 5, 40)");
    }

    @Test
    public void carActualsList() throws Exception {
        Sheet sheet = run("9", "out.xls", "", "", "2024", "4", "1", "2024", "4", "30").getSheet("車実績表");

        assertEquals(1, sheet.getWorkbook().getNumberOfSheets());
        assertEquals("2024/04/01 ～ 2024/04/30", text(sheet, 1, 1));
        // 日付、車の順。3/31 と 5/2 は期間外
        assertEquals("2024/04/01", text(sheet, 4, 0));
        // On 4/1, car 1 (ハイエース, 12.5) comes before car 2 (プロボックス, 30).
        assertEquals("ハイエース", text(sheet, 4, 1));
        assertEquals("山田太郎", text(sheet, 4, 2));
        assertEquals("A現場", text(sheet, 4, 3));
        assertEquals(12.5, num(sheet, 4, 4), 0);
        assertEquals("プロボックス", text(sheet, 5, 1));
        // 4/15 has two car 1 rows; 鈴木一郎's 7.5 is row 7.
        assertEquals("鈴木一郎", text(sheet, 7, 2));
        assertEquals("2024/04/30", text(sheet, 8, 0));
        // The 4/30 actual has a NULL construction, shown as an empty site.
        assertEquals("", text(sheet, 8, 3));
        assertEquals("合計", text(sheet, 9, 0));
        // 78 = 30 + 12.5 + 20 + 7.5 + 8, and no row follows the totals row.
        assertEquals(78, num(sheet, 9, 4), 0);
        assertNull(sheet.getRow(10));
    }

    @Test
    public void carActualsListAtMonth() throws Exception {
        Sheet sheet = run("28", "out.xls", "", "", "2024", "4").getSheet("車実績表(月間)");

        assertEquals("2024年4月", text(sheet, 1, 0));
        // Day d is column d, so April ends at column 30 and column 31 stays empty; column 32 is
        // each car's month total.
        assertEquals("30", text(sheet, 3, 30));
        assertEquals("", text(sheet, 3, 31));
        // 当月に最初に使った順（4/1 は車 1 と車 2、車 ID 順）
        assertEquals("ハイエース", text(sheet, 4, 0));
        assertEquals(12.5, num(sheet, 4, 1), 0);
        // 4/15 sums car 1's 20 and 7.5 to 27.5.
        assertEquals(27.5, num(sheet, 4, 15), 0);
        assertEquals("", text(sheet, 4, 2));
        // Car 1's April total, 12.5 + 20 + 7.5 = 40, leaves out 3/31 and 5/2.
        assertEquals(40, num(sheet, 4, 32), 0);
        assertEquals("プロボックス", text(sheet, 5, 0));
        assertEquals(8, num(sheet, 5, 30), 0);
        // Car 2: 30 + 8 = 38.
        assertEquals(38, num(sheet, 5, 32), 0);
        assertNull(sheet.getRow(6));
    }

    @Test
    public void businessUseCarsList() throws Exception {
        Sheet sheet = run("18", "out.xls").getSheet("社用車一覧表");

        // Only the two owner type 1 cars are listed; car 3, of type 2, has no row.
        assertEquals("品川300あ1234", text(sheet, 3, 0));
        assertEquals("ハイエース", text(sheet, 3, 1));
        assertEquals("プロボックス", text(sheet, 4, 1));
        assertNull(sheet.getRow(5));
    }

    @Test
    public void carryingInoutCarPlans() throws Exception {
        sql("INSERT INTO carrying_car_plans (plan_date, plan_time, construction_id, carrying_type, car_name, cargo)"
                + " VALUES ('2024-04-07', '13:00', 6, 2, ?, ?), ('2024-04-01', '08:30', 5, 1, ?, ?),"
                + " ('2024-04-08', '09:00', 5, 1, ?, ?), ('2024-03-31', '09:00', 5, 1, ?, ?)",
                "ユニック", "足場材", "4tトラック", "鉄筋", "翌週", "翌週", "前日", "前日");

        // Only the start date 4/1 is given and the period ends 4/7, so the plans on 3/31 and 4/8
        // drop out.
        Sheet sheet = run("10", "out.xls", "", "", "2024", "4", "1").getSheet("搬出搬入車予定表");
        assertEquals("2024/04/01 ～ 2024/04/07", text(sheet, 1, 1));
        assertEquals("2024/04/01", text(sheet, 4, 0));
        assertEquals("08:30", text(sheet, 4, 1));
        assertEquals("A現場", text(sheet, 4, 2));
        // carrying_type 1 shows as 搬入 and 2 as 搬出.
        assertEquals("搬入", text(sheet, 4, 3));
        assertEquals("4tトラック", text(sheet, 4, 4));
        assertEquals("鉄筋", text(sheet, 4, 5));
        assertEquals("2024/04/07", text(sheet, 5, 0));
        assertEquals("搬出", text(sheet, 5, 3));
        assertNull(sheet.getRow(6));

        // 工事 6 だけ
        sheet = run("10", "out.xls", "6", "", "2024", "4", "1").getSheet("搬出搬入車予定表");
        // Construction 6 leaves only the 4/7 plan.
        assertEquals("B現場", text(sheet, 4, 2));
        assertNull(sheet.getRow(5));
    }

    @Test
    public void missingStartDateEndsBeforeWriting() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "empty9.xls");
        file.delete();
        // Start year, month and day, indexes 4 to 6, are all empty.
        List<String> out = runProcess("9", file.getPath(), "", "", "", "", "", "2024", "4", "30");
        assertEquals("1", out.get(0));
        assertTrue(out.contains("java.lang.IllegalArgumentException: 開始年月日が設定されていません"));
        assertFalse(file.exists());
    }
}
