/*
 * Tests the central daily report reports, types 12, 22, 23, 24 and 25, plus two static helpers of
 * the creators. setUp inserts two employees, attendance statuses 0 to 4, input items, a 4/29
 * holiday, seven headers over April and May, seven details and one overtime request tied to detail
 * 1. Sums in these sheets are SUM formulas, so value() evaluates them. Expected totals are traced
 * from the detail hours.
 */
package controller;

import static controller.ReportTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Before;
import org.junit.Test;

/**
 * 中央作業日報の帳票（作業予定表 12、中央社員日報月報 22、出退社管理表 23、入力項目 24、種別別集計 25）
 */
public class CentralEmployeeReportsCreatorTest {

    @Before
    public void setUp() throws Exception {
        clean();
        sql("INSERT INTO sections VALUES (1, '工務課'), (2, '設計課')");
        sql("INSERT INTO companies VALUES (1, '山田建設株式会社', '山田建設')");
        sql("INSERT INTO employees (id, name, company_id, section_id) VALUES (1, '山田太郎', 1, 1),"
                + " (2, '鈴木花子', 1, 2)");
        sql("INSERT INTO attendance_situations VALUES (0, '早出・残業'), (1, '出勤'), (2, '欠勤'),"
                + " (3, '遅刻'), (4, '早退')");
        sql("INSERT INTO central_report_input_items (id, kind, name) VALUES (1, 1, '本社'),"
                + " (2, 2, '設計'), (3, 3, '図面'), (4, 1, '現場')");
        sql("INSERT INTO constructions (id, construction_name, site_name) VALUES (5, 'A工事', 'A現場')");
        // 4/29 is a holiday, checked through the fill of its row on the 出退社管理表.
        sql("INSERT INTO holidays (holiday, holiday_status_id) VALUES ('2024-04-29', 1)");
        // 山田: 4/1 出勤と残業、4/2 遅刻（9:30 出社、6h）、4/3 早退（17:00 退社、6.5h）、4/4 欠勤、5/7 出勤
        sql("INSERT INTO central_working_report_headers (id, employee_id, working_date, working_status,"
                + " going_hour, going_minute, leaving_hour, leaving_minute, working_hours) VALUES"
                + " (1, 1, '2024-04-01', 1, 8, 0, 17, 0, 8), (2, 1, '2024-04-02', 3, 9, 30, 17, 0, 6),"
                + " (3, 1, '2024-04-03', 4, 8, 0, 17, 0, 6.5), (4, 1, '2024-04-04', 2, 0, 0, 0, 0, 0),"
                + " (5, 1, '2024-05-07', 1, 8, 0, 17, 0, 8), (6, 2, '2024-04-01', 1, 8, 0, 17, 0, 8),"
                + " (7, 2, '2024-05-08', 1, 8, 0, 16, 0, 7)");
        // Detail 2 is 4/1 overtime (is_overtime 1, status 0) at construction 5. Detail 4 uses
        // 99999998, shown as 未登録現場.
        sql("INSERT INTO central_working_report_details (id, header_id, working_status, works_place,"
                + " works_type, works_section, construction_code, remarks, working_hours, is_overtime)"
                + " VALUES (1, 1, 1, 1, 2, 3, 99999999, '通常', 8, 0), (2, 1, 0, 4, 2, 3, 5, '残業', 2.5, 1),"
                + " (3, 2, 3, 4, 2, 3, 5, '遅刻日', 6, 0), (4, 3, 4, 4, 2, 3, 99999998, '早退日', 6.5, 0),"
                + " (5, 5, 1, 4, 2, 3, 5, '五月', 8, 0), (6, 6, 1, 1, 2, 3, 99999999, '設計2', 8, 0),"
                + " (7, 7, 1, 1, 2, 3, 99999999, '五月2', 7, 0)");
        // Overtime request 7 points at detail 1 through detail_0_id and stores its times as
        // strings; its 20:00 end becomes 山田's 4/1 leaving time.
        sql("INSERT INTO central_working_report_overtime_headers (id, detail_0_id, cue_employee_id,"
                + " overtime_start_hour, overtime_start_minute, overtime_end_hour, overtime_end_minute,"
                + " overtime_hours) VALUES (7, 1, 1, '17', '30', '20', '00', 2.5)");
    }

    /**
     * Formula cells are evaluated on demand; for example, SUM(I6:I10) gives 23.
     */
    private static double value(Sheet sheet, int row, int col) {
        return sheet.getWorkbook().getCreationHelper().createFormulaEvaluator()
                .evaluate(sheet.getRow(row).getCell(col)).getNumberValue();
    }

    @Test
    public void employeeReportsAtMonth() throws Exception {
        Workbook wb = run("22", "out.xls", "", "", "2024", "4", "", "2024", "5");

        // Start 2024/4 and end 2024/5 give one sheet per employee per month: four sheets.
        assertEquals(4, wb.getNumberOfSheets());
        Sheet sheet = wb.getSheet("山田太郎 - 2024年4月");
        assertEquals("業者名：　山田建設", text(sheet, 2, 0));
        assertEquals("指定期間：　2024年4月～2024年5月", text(sheet, 2, 5));
        assertEquals("2024/04/01", text(sheet, 5, 1));
        assertEquals("本社", text(sheet, 5, 4));
        // 同じ日の残業の行は日付と勤務状況なし
        assertEquals("", text(sheet, 6, 1));
        // The overtime detail takes its own row, showing construction 5 as A現場.
        assertEquals("A現場", text(sheet, 6, 4));
        assertEquals("未登録現場", text(sheet, 8, 4));
        // The 4/4 absence has no detail, yet it still gets a row.
        assertEquals("欠勤", text(sheet, 9, 2));
        assertEquals("SUM(I6:I10)", sheet.getRow(10).getCell(8).getCellFormula());
        // 23 = 8 + 2.5 + 6 + 6.5 + 0 over rows 6 to 10, the five April rows.
        assertEquals(23, value(sheet, 10, 8), 0);
        assertEquals("2024/05/08", text(wb.getSheet("鈴木花子 - 2024年5月"), 5, 1));
    }

    @Test
    public void attendanceForOneMonth() throws Exception {
        Workbook wb = run("23", "out.xls", "", "", "2024", "4", "", "2024", "5");

        assertEquals(4, wb.getNumberOfSheets());
        Sheet sheet = wb.getSheet("山田太郎 - 2024年4月");
        assertEquals("2024 年 4 月度　出　退　社　管　理　表", text(sheet, 0, 0));
        // 4/1: 残業申請の終了 20:00 が退社、残業 17:30～20:00、残業明細は次の行
        assertEquals("(月)", text(sheet, 8, 3));
        // Hours are two-digit strings. Day d is row 7 + d until the 4/1 overtime row pushes later
        // days down one.
        assertEquals("08", text(sheet, 8, 5));
        assertEquals("20", text(sheet, 8, 9));
        assertEquals("30", text(sheet, 8, 14));
        assertEquals("A現場", text(sheet, 9, 25));
        assertEquals(2.5, num(sheet, 9, 27), 0);
        // 遅刻は 9:30 + (8 - 6) = 11:30、早退は 17:00 - (8 - 6.5) = 15:30
        assertEquals("11", text(sheet, 10, 5));
        assertEquals("30", text(sheet, 10, 7));
        assertEquals("15", text(sheet, 11, 9));
        assertEquals("30", text(sheet, 11, 11));
        // 4/4, at row 12, shows 欠勤.
        assertEquals("欠勤", text(sheet, 12, 4));
        // 4/29 は休日の行
        assertEquals(29, num(sheet, 37, 2), 0);
        // Row 37 is 4/29 (12 + 25 days) and has a solid fill; the 4/28 row before it has none.
        assertEquals(FillPatternType.SOLID_FOREGROUND,
                sheet.getRow(37).getCell(0).getCellStyle().getFillPatternEnum());
        assertEquals(FillPatternType.NO_FILL,
                sheet.getRow(36).getCell(0).getCellStyle().getFillPatternEnum());
        // The formula covers rows 9 to 39: thirty days plus the overtime row.
        assertEquals("SUM(AB9:AB39)", sheet.getRow(39).getCell(27).getCellFormula());
        assertEquals(23, value(sheet, 39, 27), 0);
        // On the May sheet, 5/7 sits at row 14 with 8h.
        assertEquals(8, num(wb.getSheet("山田太郎 - 2024年5月"), 14, 27), 0);
    }

    @Test
    public void attendanceLatenessEarlyLeavingAndOnlyOvertime() throws Exception {
        // 6/3 遅刻 0h、6/4 早退 0h、6/5 残業だけの日（申請 9:00～15:00）
        // 6/6 遅刻 9:20 出社・7h、6/7 早退 17:50 退社・7h、6/10 遅刻 9:03 出社・7h
        sql("INSERT INTO central_working_report_headers (id, employee_id, working_date, working_status,"
                + " going_hour, going_minute, leaving_hour, leaving_minute, working_hours) VALUES"
                + " (8, 2, '2024-06-03', 3, 9, 0, 10, 15, 0), (9, 2, '2024-06-04', 4, 8, 45, 9, 0, 0),"
                + " (10, 2, '2024-06-05', 1, 0, 0, 0, 0, 6), (11, 2, '2024-06-06', 3, 9, 20, 17, 0, 7),"
                + " (12, 2, '2024-06-07', 4, 8, 0, 17, 50, 7), (13, 2, '2024-06-10', 3, 9, 3, 17, 0, 7)");
        sql("INSERT INTO central_working_report_details (id, header_id, working_status,"
                + " construction_code, working_hours, is_overtime) VALUES (8, 8, 3, 5, 0, 0),"
                + " (9, 9, 4, 5, 0, 0), (10, 10, 1, 5, 6, 1), (11, 11, 3, 5, 7, 0), (12, 12, 4, 5, 7, 0),"
                + " (13, 13, 3, 5, 7, 0)");
        sql("INSERT INTO central_working_report_overtime_headers (id, detail_0_id, cue_employee_id,"
                + " overtime_start_hour, overtime_start_minute, overtime_end_hour, overtime_end_minute)"
                + " VALUES (8, 10, 2, '9', '0', '15', '0')");

        // Index 10 selects employee 2, 鈴木花子.
        Sheet sheet = run("23", "out.xls", "", "", "2024", "6", "", "2024", "6", "", "2")
                .getSheet("鈴木花子 - 2024年6月");

        // 6/3 is at row 10. With 0h worked, the expected going time is 10:15, the stored leaving
        // time; on 6/4 the expected leaving time is 08:45, the stored going time.
        assertEquals("10", text(sheet, 10, 5));
        assertEquals("15", text(sheet, 10, 7));
        assertEquals("08", text(sheet, 11, 9));
        assertEquals("45", text(sheet, 11, 11));
        // 6/5 has only an overtime detail, so its going and leaving times come from the 9:00 to
        // 15:00 request.
        assertEquals("09", text(sheet, 12, 5));
        assertEquals("15", text(sheet, 12, 9));
        assertEquals("00", text(sheet, 12, 11));
        // 9:20 + (8 - 7) = 10:20、17:50 - (8 - 7) = 16:50、9:03 + (8 - 7) = 10:03
        assertEquals("20", text(sheet, 13, 7));
        assertEquals("50", text(sheet, 14, 11));
        assertEquals("10", text(sheet, 17, 5));
        assertEquals("03", text(sheet, 17, 7));
    }

    @Test
    public void reportsTypeAtMonth() throws Exception {
        Sheet sheet = run("25", "out.xls", "", "1", "2024", "4", "", "2024", "5").getSheet("本社出面");

        assertEquals("業者名：　山田建設", text(sheet, 2, 0));
        // Rows go by employee, then date: 山田's rows run from 5 to 10, with 5/7 last, and 鈴木's
        // start at 11.
        assertEquals("工務課", text(sheet, 5, 3));
        assertEquals("山田太郎", text(sheet, 5, 4));
        assertEquals("本社", text(sheet, 5, 6));
        // Row 6 is the overtime detail, marked ○.
        assertEquals("○", text(sheet, 6, 11));
        assertEquals("未登録現場", text(sheet, 8, 6));
        assertEquals("2024/05/07", text(sheet, 10, 1));
        // 山田's later row leaves the name blank.
        assertEquals("", text(sheet, 10, 4));
        assertEquals("鈴木花子", text(sheet, 11, 4));
        assertEquals("SUM(K6:K13)", sheet.getRow(13).getCell(10).getCellFormula());
        // 46 is every detail hour: 8 + 2.5 + 6 + 6.5 + 8 + 8 + 7.
        assertEquals(46, value(sheet, 13, 10), 0);
    }

    @Test
    public void reportsTypeAtMonthForSitesButHeadOfficeAndOneStatus() throws Exception {
        // 工事 99999997（本社以外）、社員 1、勤務状況 1（日報の勤務状況）
        Sheet sheet = run("25", "out.xls", "99999997", "1", "2024", "4", "", "2024", "5", "", "1",
                "", "", "", "", "1").getSheet("本社出面");

        // 99999997 covers every site except head office.
        assertEquals("現場：　全現場（本社以外）", text(sheet, 2, 8));
        // 4/1 は残業の明細だけが残り、日報の勤務状況を表示
        assertEquals("出勤", text(sheet, 5, 2));
        assertEquals("残業", text(sheet, 5, 9));
        assertEquals("2024/05/07", text(sheet, 6, 1));
        // The site and status 1 filters leave the 4/1 overtime 2.5h and the 5/7 8h: 10.5.
        assertEquals(10.5, value(sheet, 7, 10), 0);
    }

    @Test
    public void workingPlans() throws Exception {
        // Type 12 for 2024/4/1, with section 1 at index 13.
        Sheet sheet = run("12", "out.xls", "", "", "2024", "4", "1", "", "", "", "", "", "", "1")
                .getSheet("作業予定表");

        assertEquals("工務課", text(sheet, 2, 1));
        assertEquals("2024/04/01（月）", text(sheet, 2, 4));
        assertEquals("山田太郎", text(sheet, 5, 1));
        assertEquals("本社", text(sheet, 5, 3));
        assertEquals("A現場", text(sheet, 6, 3));
        // 山田's second line is the 4/1 overtime detail; 鈴木花子, of section 2, gets no row.
        assertEquals("残業", text(sheet, 6, 6));
        assertNull(sheet.getRow(7));
    }

    @Test
    public void reportInputItems() throws Exception {
        Sheet sheet = run("24", "out.xls").getSheet("中央報告日報入力項目");

        assertEquals("作業場所", text(sheet, 4, 1));
        assertEquals("現場", text(sheet, 4, 2));
        assertEquals("作業種別", text(sheet, 5, 1));
        assertEquals("図面", text(sheet, 6, 2));
        assertEquals(4, num(sheet, 6, 0), 0);
    }

    @Test
    public void monthDifferenceAndDecimalRules() {
        // differenceMonth(a, b) counts months from b to a: 2024/11 to 2025/1 is 2, and an earlier
        // a gives a negative count.
        assertEquals(0, CentralEmployeeReportsAtMonthCreator.differenceMonth("2024/4/01", "2024/4/01"));
        assertEquals(2, CentralEmployeeReportsAtMonthCreator.differenceMonth("2025/1/01", "2024/11/01"));
        assertEquals(-2, CentralEmployeeReportsAtMonthCreator.differenceMonth("2024/4/01", "2024/6/01"));
        assertEquals(2, AttendanceForOneMonthCreator.differenceMonth("2025/1/01", "2024/11/01"));
        assertEquals(-1, AttendanceForOneMonthCreator.differenceMonth("2024/3/01", "2024/4/01"));
        // isDecimal is true only for a non-zero fraction: "11.500" gives true, while "11.000" and
        // "11" give false.
        assertTrue(AttendanceForOneMonthCreator.isDecimal("11.500"));
        assertFalse(AttendanceForOneMonthCreator.isDecimal("11.000"));
        assertFalse(AttendanceForOneMonthCreator.isDecimal("11"));
    }

    @Test
    public void missingStartYearEndsBeforeWriting() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "empty22.xls");
        file.delete();
        // Index 4, the start year, is empty.
        List<String> out = runProcess("22", file.getPath(), "", "", "", "4", "", "2024", "5");
        assertEquals("1", out.get(0));
        assertTrue(out.contains("java.lang.IllegalArgumentException: 開始年が設定されていません"));
        assertFalse(file.exists());
    }
}
