/*
 * Tests the attendance confirmation sheets, types 1, 2, 13 and 14, against site assignments and
 * report headers inserted in setUp. line() joins a row's name with the five cells after it for one
 * comparison. The expected rows show types 1 and 2 counting assignments per site, so 山田's absent
 * 4/6 still counts. Types 13 and 14 count report headers and leave that absence out.
 */
package controller;

import static controller.ReportTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.sql.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

/**
 * 出面確認表（種別 1、2、13、14）
 */
public class AttendanceSheetsTest {

    @Before
    public void setUp() throws Exception {
        clean();
        sql("INSERT INTO sections (id, name) VALUES (1, ?), (2, ?)", "工務課", "設計課");
        sql("INSERT INTO employees (id, name, section_id) VALUES (1, ?, 1), (2, ?, 1), (3, ?, 2)",
                "山田", "鈴木", "佐藤");
        sql("INSERT INTO constructions (id, construction_name, site_name) VALUES (5, 'A', ?), (6, 'B', ?)",
                "A現場", "B現場");
        // 現場 5: 山田 3/31・4/5・4/6・4/8、鈴木 4/6、現場 6: 佐藤 4/5
        assign(5, 1, "2024-03-31");
        assign(5, 1, "2024-04-05");
        assign(5, 1, "2024-04-06");
        assign(5, 1, "2024-04-08");
        assign(5, 2, "2024-04-06");
        assign(6, 3, "2024-04-05");
        // 山田 4/5 出勤・4/6 欠勤・4/8 遅刻、佐藤 4/5 出勤
        header(1, "2024-04-05", 1);
        header(1, "2024-04-06", 2);
        header(1, "2024-04-08", 3);
        header(3, "2024-04-05", 1);
    }

    private static void assign(int construction, int employee, String date) throws Exception {
        sql("INSERT INTO construction_assignments (construction_id, employee_id, working_date)"
                + " VALUES (?, ?, ?)", construction, employee, Date.valueOf(date));
    }

    private static void header(int employee, String date, int status) throws Exception {
        sql("INSERT INTO central_working_report_headers (employee_id, working_date, working_status)"
                + " VALUES (?, ?, ?)", employee, Date.valueOf(date), status);
    }

    /** 行の氏名と 4/5～4/8 の列（C～F）、計（G） */
    private static String line(Sheet sheet, int row) {
        StringBuilder s = new StringBuilder(text(sheet, row, 1));
        for (int col = 2; col <= 6; col++) {
            s.append(",").append(text(sheet, row, col));
        }
        return s.toString();
    }

    @Test
    public void constructionAttendances() throws Exception {
        Sheet sheet = run("1", "out.xls", "5", "", "2024", "4", "5", "2024", "4", "8")
                .getSheet("全体出面一覧");

        assertEquals("現場名：A現場", text(sheet, 2, 1));
        assertEquals("4/5,4/6,4/7,4/8,計", line(sheet, 4).substring(3));
        // 2024/4/5 is a Friday and 4/7 a Sunday.
        assertEquals("金", text(sheet, 5, 2));
        assertEquals("日", text(sheet, 5, 4));
        // 山田 is assigned 4/5, 4/6 and 4/8 in the period; his 3/31 assignment falls outside it,
        // giving 3.
        assertEquals("山田,1,1,,1,3", line(sheet, 6));
        assertEquals("鈴木,,1,,,1", line(sheet, 7));
        // 4/7 has no assignment, yet the totals row writes 0 there.
        assertEquals("合計,1,2,0,1,4", line(sheet, 8));
    }

    @Test
    public void monthlyAttendance() throws Exception {
        Sheet sheet = run("2", "out.xls", "5", "", "2024", "4").getSheet("工事単位月出面確認表");

        assertEquals("現場名：A現場", text(sheet, 2, 1));
        // Day d sits in column d + 1, so April's 30th is column 31 and column 32 stays empty; the
        // total is column 33.
        assertEquals("30", text(sheet, 4, 31));
        assertEquals("", text(sheet, 4, 32));
        assertEquals("月", text(sheet, 5, 2));
        assertEquals("山田", text(sheet, 6, 1));
        assertEquals("1", text(sheet, 6, 6));
        assertEquals("1", text(sheet, 6, 9));
        assertEquals(3, num(sheet, 6, 33), 0);
        assertEquals(1, num(sheet, 7, 33), 0);
        // 4/6 is column 7, where 山田 and 鈴木 make 2.
        assertEquals(2, num(sheet, 8, 7), 0);
        assertEquals(4, num(sheet, 8, 33), 0);
        // Only one sheet is created, for construction 5.
        assertEquals(1, sheet.getWorkbook().getNumberOfSheets());
    }

    @Test
    public void centralAllSectionAttendance() throws Exception {
        Sheet sheet = run("14", "out.xls", "", "", "2024", "4", "5", "2024", "4", "8")
                .getSheet("全体出面一覧");

        // Type 14 counts report headers of every section, so 佐藤 of 設計課 appears.
        assertEquals("本社", text(sheet, 2, 1));
        // 欠勤は出面に数えない
        assertEquals("山田,1,,,1,2", line(sheet, 6));
        assertEquals("佐藤,1,,,,1", line(sheet, 7));
        assertEquals("合計,2,0,0,1,3", line(sheet, 8));
    }

    @Test
    public void centralMonthlyAttendance() throws Exception {
        // Index 13 is "1", leaving section 1; 鈴木 is in section 1 but has no header, so only 山田 has
        // a row.
        Sheet sheet = run("13", "out.xls", "", "", "2024", "4", "5", "2024", "4", "8", "", "", "", "1")
                .getSheet("全体出面一覧");

        assertEquals("工務課", text(sheet, 2, 1));
        assertEquals("山田,1,,,1,2", line(sheet, 6));
        assertEquals("合計,1,0,0,1,2", line(sheet, 7));
    }

    @Test
    public void missingConstructionIdWritesNothing() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "empty1.xls");
        file.delete();
        // With the construction at index 2 empty, type 1 reports an IllegalArgumentException and
        // leaves no file.
        List<String> out = runProcess("1", file.getPath(), "", "", "2024", "4", "5", "2024", "4", "8");
        assertEquals("1", out.get(0));
        assertTrue(out.contains("java.lang.IllegalArgumentException: 会社IDが設定されていません"));
        assertFalse(file.exists());
    }
}
