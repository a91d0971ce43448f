/*
 * Runs report types 26, 27, 31 and 32 against a fixed database and checks cells of the resulting
 * sheets. setUp clears the tables and inserts three employees, input items, three report headers
 * and five details. Tests add rows where needed, build a positional argument array and read cells
 * through text and num. Hour figures are sums of detail hours, day figures are hours divided by 8,
 * and percentages are shares of the shown total; the last test instead checks runProcess's output
 * lines and that no output file appears.
 */
package controller;

import static controller.ReportTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

/**
 * 作業分析分類別一覧表（種別 26）、作業日報分析ランキング（27）、工事分析（31）、作業場所集計表（32）
 */
public class AnalysisReportsTest {

    /**
     * Fill colour index that marks the highlighted employee cell in the type 32 right-hand table.
     */
    private static final short GREY = IndexedColors.GREY_25_PERCENT.getIndex();

    @Before
    public void setUp() throws Exception {
        clean();
        sql("INSERT INTO sections (id, name) VALUES (1, ?), (2, ?)", "工務課", "設計課");
        sql("INSERT INTO companies (id, name) VALUES (1, ?)", "A建設");
        sql("INSERT INTO attendance_situations (id, name) VALUES (1, ?), (3, ?)", "出勤", "遅刻");
        sql("INSERT INTO employees (id, name, company_id, section_id)"
                + " VALUES (1, ?, 1, 1), (2, ?, 1, 1), (3, ?, 1, 2)", "山田", "佐藤", "鈴木");
        sql("INSERT INTO central_report_input_items (id, kind, name) VALUES (1, 1, ?), (2, 1, ?),"
                + " (3, 2, ?), (4, 2, ?), (5, 3, ?), (6, 3, ?)", "事務所", "倉庫", "設計", "施工", "図面", "検査");
        sql("INSERT INTO constructions (id, construction_name, site_name) VALUES (5, ?, ?)", "A工事", "A現場");
        header(1, 1, "2024-04-01", 1);
        header(2, 2, "2024-04-01", 1);
        header(3, 3, "2024-04-02", 1);
        // 山田: 事務所・本社 6h、事務所・A現場 2h、倉庫・A現場の残業 2h / 佐藤: 事務所・A現場 10h / 鈴木: 倉庫・本社 4h
        detail(1, 1, 3, 5, 99999999, 6, 0);
        detail(1, 1, 3, 6, 5, 2, 0);
        detail(1, 2, 4, 5, 5, 2, 1);
        detail(2, 1, 3, 5, 5, 10, 0);
        detail(3, 2, 4, 6, 99999999, 4, 0);
    }

    /**
     * The date is passed as text and cast in SQL with ?::date.
     */
    private static void header(int id, int employee, String date, int status) throws Exception {
        sql("INSERT INTO central_working_report_headers (id, employee_id, working_date, working_status)"
                + " VALUES (?, ?, ?::date, ?)", id, employee, date, status);
    }

    /**
     * place is an Integer so a test can store a NULL works_place; every detail is stored with
     * working_status 1, whatever its header's status.
     */
    private static void detail(int header, Integer place, int type, int section, int code,
            double hours, int overtime) throws Exception {
        sql("INSERT INTO central_working_report_details (header_id, working_status, works_place,"
                + " works_type, works_section, construction_code, working_hours, is_overtime)"
                + " VALUES (?, 1, ?, ?, ?, ?, ?, ?)", header, place, type, section, code, hours, overtime);
    }

    /** 期間 2024/4/1～4/30 の引数。位置 10 社員、13 処理区分、15 勤務状況、17～23 作業分類 */
    private static Sheet run26or27(String type, String construction, String status, String... select)
            throws Exception {
        // Index 0 is the report type, 1 the file name, 2 the construction, 4 to 6 the start date,
        // 7 to 9 the end date and 15 the attendance status.
        String[] args = {type, "out.xls", construction, "", "2024", "4", "1", "2024", "4", "30", "",
            "", "", "", "", status, "", "", "", "", "", "", "", ""};
        // Selection values fill indexes 20 onward, so at most four fit; ranking passes "1", "1"
        // into 20 and 21.
        System.arraycopy(select, 0, args, 20, select.length);
        return run(args).getSheetAt(0);
    }

    @Test
    public void classificationList() throws Exception {
        Sheet sheet = run26or27("26", "", "");

        assertEquals("2024/04/01 ～ 2024/04/30", text(sheet, 5, 2));
        // 事務所・設計 18h（図面 16h、検査 2h）、倉庫・施工 6h（図面 2h、検査 4h）、全体 24h
        assertEquals("事務所", text(sheet, 9, 1));
        assertEquals("設計", text(sheet, 9, 2));
        // 事務所・設計 has 18h, which gives 18 / 8 = 2.25 days and 18 / 24 = 75% of the total.
        assertEquals(2.25, num(sheet, 9, 3), 1e-6);
        assertEquals(18, num(sheet, 9, 4), 1e-6);
        assertEquals(75, num(sheet, 9, 5), 1e-6);
        assertEquals("図面", text(sheet, 9, 6));
        assertEquals(16, num(sheet, 9, 9), 1e-6);
        // 図面 has 16h within that group; 16 / 24 gives 66.67%.
        assertEquals(66.67, num(sheet, 9, 10), 1e-4);
        assertEquals(2, num(sheet, 10, 0), 0);
        assertEquals("検査", text(sheet, 10, 6));
        // 検査 under 事務所・設計 is 山田's 2h of overtime, 0.25 days.
        assertEquals(0.25, num(sheet, 10, 8), 1e-6);
        assertEquals("倉庫", text(sheet, 11, 1));
        assertEquals(1, num(sheet, 11, 0), 0);
        assertEquals(4, num(sheet, 12, 9), 1e-6);
        assertEquals("合計", text(sheet, 13, 0));
        // The totals row sums all five details: 24h, 3 days, 100%.
        assertEquals(3, num(sheet, 13, 3), 1e-6);
        assertEquals(24, num(sheet, 13, 9), 1e-6);
        assertEquals(100, num(sheet, 13, 10), 1e-6);
    }

    @Test
    public void ranking() throws Exception {
        // 作業場所「事務所」: 佐藤 10h、山田 8h
        Sheet sheet = run26or27("27", "", "", "1", "1");

        assertEquals("2024/04/01 ～ 2024/04/30", text(sheet, 5, 2));
        assertEquals("作業場所 : 事務所", text(sheet, 14, 0));
        assertEquals("工務課", text(sheet, 17, 1));
        assertEquals("佐藤", text(sheet, 17, 2));
        // 佐藤 ranks first with 10h: 1.25 days and 10 / 18 = 55.56% of the 事務所 hours.
        assertEquals(1.25, num(sheet, 17, 3), 1e-6);
        assertEquals(55.56, num(sheet, 17, 5), 1e-4);
        assertEquals("山田", text(sheet, 18, 2));
        assertEquals(8, num(sheet, 18, 4), 1e-6);
    }

    @Test
    public void worksFiltersAndNoValueItem() throws Exception {
        // 作業場所のない明細: 山田・本社 5h、鈴木・未登録現場 3h、佐藤の遅刻の日・A現場 2h
        header(4, 2, "2024-04-03", 3);
        // The three new details have no works_place; header 4, added just above, is 佐藤's late day
        // with status 3.
        detail(1, null, 3, 5, 99999999, 5, 0);
        detail(3, null, 3, 5, 99999998, 3, 0);
        detail(4, null, 4, 5, 5, 2, 0);

        // 本社以外の全現場、勤務状況 999999 は全勤務状況
        Sheet sheet = run26or27("27", "99999997", "999999", "1", "999999999");
        // With 99999997, 山田's head-office 5h drops out, leaving 鈴木 3h and 佐藤 2h; 鈴木 holds 3 / 5 =
        // 60%.
        assertEquals("作業場所 : ---", text(sheet, 14, 0));
        assertEquals("鈴木", text(sheet, 17, 2));
        assertEquals(60, num(sheet, 17, 5), 1e-6);
        assertEquals("佐藤", text(sheet, 18, 2));
        assertEquals(2, num(sheet, 18, 4), 1e-6);

        // Status 3 keeps only header 4's detail even though every detail row has working_status 1,
        // so the filter follows the header's status; its 2h of 施工 make 100%.
        sheet = run26or27("26", "", "3");
        assertEquals("遅刻", text(sheet, 5, 7));
        assertEquals("施工", text(sheet, 9, 2));
        assertEquals(2, num(sheet, 9, 9), 1e-6);
        assertEquals(100, num(sheet, 9, 10), 1e-6);
        assertEquals("合計", text(sheet, 10, 0));
    }

    @Test
    public void constructionAnalysis() throws Exception {
        // 処理区分 1（山田、佐藤）
        Sheet sheet = run("31", "out.xls", "", "", "2024", "4", "1", "2024", "4", "30", "", "", "",
                "1").getSheet("工事分析");

        assertEquals("工務課", text(sheet, 3, 1));
        assertEquals("A現場", text(sheet, 7, 1));
        // A現場 gets 山田 2h plus 2h overtime and 佐藤 10h: 14h, 2h of it overtime, 1.75 days; 鈴木 is in
        // section 2 and is left out.
        assertEquals(14, num(sheet, 7, 2), 1e-6);
        assertEquals(2, num(sheet, 7, 3), 1e-6);
        assertEquals(1.75, num(sheet, 7, 4), 1e-6);
        assertEquals("本社", text(sheet, 8, 1));
        // 本社 is 山田's 6h, 0.75 days.
        assertEquals(0.75, num(sheet, 8, 4), 1e-6);
        assertEquals("合計", text(sheet, 9, 1));
        // 20h in all, 2.5 days.
        assertEquals(20, num(sheet, 9, 2), 1e-6);
        assertEquals(2.5, num(sheet, 9, 4), 1e-6);
    }

    private static Sheet run32() throws Exception {
        return run("32", "out.xls", "", "1", "2024", "4", "1", "2024", "4", "30").getSheet("作業場所集計表");
    }

    @Test
    public void attendancesAnalysis() throws Exception {
        Sheet sheet = run32();

        assertEquals("倉庫", text(sheet, 9, 1));
        // 倉庫 has 鈴木 4h and 山田 2h overtime: 6h in all, 2h overtime, 4 / 8 = 0.5 regular days and 6
        // / 8 = 0.75 days.
        assertEquals(6, num(sheet, 9, 2), 1e-6);
        assertEquals(2, num(sheet, 9, 3), 1e-6);
        assertEquals(0.5, num(sheet, 9, 4), 1e-6);
        assertEquals(0.75, num(sheet, 9, 6), 1e-6);
        assertEquals("本社", text(sheet, 11, 1));
        // 本社 holds 山田's 6h and 鈴木's 4h.
        assertEquals(10, num(sheet, 11, 2), 1e-6);
        assertEquals("A現場", text(sheet, 12, 1));
        assertEquals(1.75, num(sheet, 12, 6), 1e-6);
        assertEquals("合計", text(sheet, 15, 0));
        assertEquals(24, num(sheet, 15, 2), 1e-6);
        // 右側: 事務所は山田 8h、佐藤 10h で佐藤が灰色
        assertEquals("佐藤", text(sheet, 7, 9));
        assertEquals(10, num(sheet, 8, 9), 1e-6);
        // Only the larger of the two 事務所 figures, 佐藤's 10h in column 9, is grey; column 8 is not.
        assertEquals(GREY, sheet.getRow(8).getCell(9).getCellStyle().getFillForegroundColor());
        assertNotEquals(GREY, sheet.getRow(8).getCell(8).getCellStyle().getFillForegroundColor());
        assertEquals(4, num(sheet, 15, 10), 1e-6);
        assertEquals(24, num(sheet, 15, 20), 1e-6);
    }

    @Test
    public void siteListsFollowFlagsAndAssignments() throws Exception {
        sql("INSERT INTO constructions (id, construction_name, site_name, entry_flg, closed_flg)"
                + " VALUES (6, 'B', ?, 1, 0), (7, 'C', ?, 0, 1), (8, 'D', ?, 0, 0)", "B現場", "C現場", "D現場");
        sql("INSERT INTO construction_assignments (construction_id, employee_id, working_date)"
                + " VALUES (8, 3, '2024-04-10')");
        sql("INSERT INTO central_report_input_items (id, kind, name, old_flg) VALUES (9, 1, ?, 1)", "旧倉庫");
        // Four more 鈴木 details: 3h at 未登録現場, 1h at B現場, 2h at C現場 and 4h at D現場.
        detail(3, 2, 4, 6, 99999998, 3, 0);
        detail(3, 2, 4, 6, 6, 1, 0);
        detail(3, 2, 4, 6, 7, 2, 0);
        detail(3, 2, 4, 6, 8, 4, 0);

        Sheet sheet = run32();
        // 旧項目は 2012/05/01 以降の期間に出ない。割当のある D現場はどの一覧にもない
        assertEquals("作業場所集計", text(sheet, 10, 0));
        assertEquals("A現場", text(sheet, 12, 1));
        assertEquals("現場小計", text(sheet, 13, 0));
        assertEquals("未登録現場", text(sheet, 14, 1));
        assertEquals("B現場", text(sheet, 15, 1));
        // Row 16 sums 未登録現場 3h and B現場 1h into 4h.
        assertEquals(4, num(sheet, 16, 2), 1e-6);
        assertEquals("C現場", text(sheet, 17, 1));
        assertEquals("クローズ済現場小計", text(sheet, 18, 0));
        // 30h is the earlier 24h plus 3, 1 and 2, without D現場's 4h; 鈴木's column rises from 4h to
        // 10h.
        assertEquals(30, num(sheet, 19, 2), 1e-6);
        assertEquals(10, num(sheet, 19, 10), 1e-6);
        assertEquals(30, num(sheet, 19, 20), 1e-6);
    }

    @Test
    public void emptyStartDayPrintsMessageAndWritesNothing() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "empty26.xls");
        // Deleting first makes the final exists check prove that this run wrote nothing.
        file.delete();
        // The start day, index 6, is empty, and the first output line is expected to be "1".
        List<String> out = runProcess("26", file.getPath(), "", "", "2024", "4", "", "2024", "4", "30");
        assertEquals("1", out.get(0));
        assertTrue(out.contains("java.lang.IllegalArgumentException: 開始月が設定されていません"));
        assertFalse(file.exists());
    }
}
