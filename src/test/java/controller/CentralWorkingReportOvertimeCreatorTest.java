/*
 * Tests for report kinds 29 and 30, which the class comment names. setUp empties both databases
 * and inserts one employee, four daily report headers, three details and two overtime requests.
 * Each test then either runs MainEntry through ReportTestSupport.run and reads cells by zero-based
 * row and column, or runs it in a separate process to read the exit status and printed lines.
 */
package controller;

import static controller.ReportTestSupport.*;
import static org.junit.Assert.*;

import java.sql.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

/**
 * 中央作業日報超過情報（年間出退社管理表、種別 29）と指示・申請書（種別 30）
 */
public class CentralWorkingReportOvertimeCreatorTest {

    @Before
    public void setUp() throws Exception {
        clean();
        sql("INSERT INTO sections (id, name) VALUES (1, ?)", "工務課");
        sql("INSERT INTO employee_ranks (id, rank) VALUES (1, ?)", "正社員");
        sql("INSERT INTO employees (id, name, section_id, employee_rank_id, executive_code,"
                + " remaining_paid_of_previous_year, remaining_paid_of_this_year)"
                + " VALUES (1, ?, 1, 1, 'E1', 3, 10)", "山田太郎");
        // The executive name lives in the second database, reached through dao_h.dicon, while
        // every other row goes to dao.dicon; the annual sheet expects 工事部 back for code E1.
        sqlTo("dao_h.dicon", "INSERT INTO executives (code, name) VALUES ('E1', ?)", "工事部");
        sql("INSERT INTO company_financial_years (id, financial_year, start_date, end_date)"
                + " VALUES (1, '45', '2024-04-01', '2025-03-31')");
        sql("INSERT INTO central_report_input_items (id, name) VALUES (1, ?), (2, ?), (3, ?)",
                "本社", "設計", "図面");
        sql("INSERT INTO constructions (id, construction_name, site_name) VALUES (5, ?, ?)",
                "A工事", "A現場");
        // 4/1 出勤 8h、4/2 欠勤、5/3（休日）出勤 6h、2025/3/31 遅刻 7h
        header(1, "2024-04-01", 1, 8);
        header(2, "2024-04-02", 2, 0);
        header(3, "2024-05-03", 1, 6);
        header(4, "2025-03-31", 3, 7);
        sql("INSERT INTO holidays (holiday, holiday_status_id) VALUES ('2024-05-03', 1), ('2024-05-04', 3)");
        // Detail 1 is ordinary work on construction 99999999, which no constructions row matches.
        // Detail 2 is the 2.5 h overtime on construction 5 and detail 3 the 6 h holiday work, both
        // with is_overtime 1.
        sql("INSERT INTO central_working_report_details (id, header_id, working_status, works_place,"
                + " works_type, works_section, construction_code, remarks, working_hours, is_overtime)"
                + " VALUES (1, 1, 1, 1, 2, 3, 99999999, ?, 6, 0), (2, 1, 0, 1, 2, 3, 5, ?, 2.5, 1),"
                + " (3, 3, 1, 1, 2, 3, 5, ?, 6, 1)", "通常", "残業", "休日");
        // 4/1 の残業 2.5h と 5/3 の振替ありの休日出勤 6h
        sql("INSERT INTO central_working_report_overtime_headers (id, detail_0_id, cue_employee_id,"
                + " overtime_type, report_type, turn_in_date, operation_date, substitute_date,"
                + " schedule_start_hour, schedule_start_minute, schedule_end_hour, schedule_end_minute,"
                + " schedule_hours, schedule_rest_minute, overtime_start_hour, overtime_start_minute,"
                + " overtime_end_hour, overtime_end_minute, overtime_hours)"
                + " VALUES (7, 2, 1, '0', '1', '2024-03-29', '2024-04-01', NULL,"
                + " '17', '30', '20', '00', 2.5, 0, '17', '30', '20', '00', 2.5),"
                + " (8, 3, 1, '1', '0', '2024-05-01', '2024-05-03', '2024-05-07',"
                + " '09', '00', '16', '00', 6, 60, '09', '00', '16', '00', 6)");
        // Two planned rows for request 7: construction 5 exists and 99999998 does not, which the
        // form prints as 未登録現場 at row 16.
        sql("INSERT INTO central_working_report_overtime_details (header_id, works_place,"
                + " construction_code, works_type, works_section, remarks)"
                + " VALUES (7, 1, 5, 2, 3, ?), (7, 1, 99999998, 2, 3, ?)", "予定1", "予定2");
    }

    /**
     * Inserts a header for employee 1; Date.valueOf needs the yyyy-mm-dd form that every caller
     * passes.
     */
    private static void header(int id, String date, int status, double hours) throws Exception {
        sql("INSERT INTO central_working_report_headers (id, employee_id, working_date,"
                + " working_status, working_hours) VALUES (?, 1, ?, ?, ?)",
                id, Date.valueOf(date), status, hours);
    }

    @Test
    public void annualAttendanceSheet() throws Exception {
        Sheet sheet = run("29", "out.xls", "", "1", "", "", "", "", "", "", "1", "", "", "1")
                .getSheet("年間出退社管理表");

        assertEquals("第45期　年間出退社管理表", text(sheet, 1, 0));
        assertEquals("山田太郎", text(sheet, 3, 3));
        assertEquals("正社員", text(sheet, 3, 9));
        assertEquals("工事部", text(sheet, 3, 14));
        // 出勤 2 + 遅刻 1、欠勤 1、遅刻 1
        assertEquals(3, num(sheet, 7, 1), 0);
        assertEquals(1, num(sheet, 7, 2), 0);
        assertEquals(1, num(sheet, 7, 3), 0);
        // Hours add up over all four headers, 8 + 0 + 6 + 7 = 21. Overtime 2.5 and holiday work 6
        // come from the two requests, and column 16 is expected to hold their sum, 8.5.
        assertEquals(21, num(sheet, 7, 12), 0);
        assertEquals(2.5, num(sheet, 7, 13), 0);
        assertEquals(6, num(sheet, 7, 14), 0);
        assertEquals(8.5, num(sheet, 7, 16), 0);
        // 13 is the remaining paid leave: 3 from the previous year plus 10 from this year.
        assertEquals(13, num(sheet, 7, 17), 0);
        // 日が行、月が列（4月が列 3）
        assertEquals("○", text(sheet, 12, 3));
        assertEquals("欠", text(sheet, 13, 3));
        assertEquals("○", text(sheet, 14, 4));
        assertEquals("遅", text(sheet, 42, 14));
        assertEquals("", text(sheet, 42, 4));
        // Row r is day r − 11 and column c is the month c − 3 months after April, so 2025-03-31
        // lands at row 42, column 14. Column 15 totals the row, giving 1 for day 1.
        assertEquals(1, num(sheet, 12, 15), 0);
        // Row 43 counts days per month. April gives 1 because 4/2 is an absence, May gives 1, and
        // the year total is 3 because the late day in March also counts.
        assertEquals(1, num(sheet, 43, 3), 0);
        assertEquals(1, num(sheet, 43, 4), 0);
        assertEquals(3, num(sheet, 43, 15), 0);
        // 休日区分 1 の 5/3 だけが公休
        assertEquals(1, num(sheet, 44, 4), 0);
        assertEquals(1, num(sheet, 44, 15), 0);
    }

    @Test
    public void overtimeApplicationForm() throws Exception {
        // The value 7 at argument index 10 is the overtime request id; the submission date,
        // section and times asserted below all come from request 7.
        Sheet sheet = run("30", "out.xls", "", "", "", "", "", "", "", "", "7")
                .getSheet("指示・申請書（印刷ﾌｫｰﾑ）");

        // 残業(0)・申請(1) は template2
        assertEquals(1, sheet.getWorkbook().getNumberOfSheets());
        assertEquals("残業申請書", text(sheet, 0, 1));
        assertEquals("申請日：　2024　年　3　月　29　日", text(sheet, 2, 10));
        assertEquals("工務課", text(sheet, 7, 10));
        assertEquals("2024", text(sheet, 10, 1));
        assertEquals("4", text(sheet, 10, 3));
        assertEquals("1", text(sheet, 10, 5));
        assertEquals("（月）", text(sheet, 10, 7));
        assertEquals("山田太郎", text(sheet, 10, 10));
        assertEquals("", text(sheet, 12, 1));
        assertEquals("A現場", text(sheet, 15, 3));
        assertEquals("未登録現場", text(sheet, 16, 3));
        assertEquals("予定2", text(sheet, 16, 12));
        assertEquals("17　：　30　～　20　：　00", text(sheet, 22, 8));
        // 実施は同じ日報の残業明細だけ
        assertEquals("A現場", text(sheet, 30, 3));
        assertEquals("設計", text(sheet, 30, 7));
        assertEquals("", text(sheet, 31, 3));
        // The 2.5 overtime hours are split into whole hours and minutes: 2 時間, and 0.5 × 60 = 30分.
        assertEquals("2　時間", text(sheet, 38, 13));
        assertEquals("30分", text(sheet, 38, 14));
    }

    @Test
    public void missingArgumentsEndBeforeWriting() throws Exception {
        // runProcess starts a separate JVM so that the exit status, returned as the first line,
        // can be checked.
        List<String> out = runProcess("30");
        assertEquals("1", out.get(0));
        assertTrue(out.contains("error of arguments"));

        out = runProcess("30", "out.txt");
        assertEquals("1", out.get(0));
        assertTrue(out.contains("error of outputFile"));

        // The file is deleted first, so the final assertFalse proves that a blank request id stops
        // the run before anything is written.
        java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), "empty30.xls");
        file.delete();
        out = runProcess("30", file.getPath(), "", "", "", "", "", "", "", "", "");
        assertEquals("1", out.get(0));
        assertTrue(out.contains("java.lang.IllegalArgumentException: 申請IDが設定されていません"));
        assertFalse(file.exists());
    }
}
