/*
 * Tests for the site record reports, kinds 11, 15, 16, 17, 19 and 34. setUp empties the databases
 * and inserts two companies and two constructions, and each test adds its own rows before running
 * MainEntry and reading the sheet. The three arrangement tests share one data set from
 * arrangements(), and the last test checks a failing run in a separate process.
 */
package controller;

import static controller.ReportTestSupport.*;
import static org.junit.Assert.*;

import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

/**
 * 現場の記録の帳票（種別 11、15、16、17、19、34）
 */
public class SiteRecordReportsTest {

    @Before
    public void setUp() throws Exception {
        clean();
        sql("INSERT INTO companies (id, name) VALUES (1, ?), (2, ?)", "A建材", "B機材");
        sql("INSERT INTO constructions (id, construction_name, site_name) VALUES (1, ?, ?), (2, ?, ?)",
                "東町工事", "東町現場", "西町工事", "西町現場");
    }

    @Test
    public void troubleNotesOfTheSiteByDate() throws Exception {
        sql("INSERT INTO trouble_notes (construction_id, trouble_date, content, cause, measures)"
                + " VALUES (1, '2024-04-03', ?, ?, ?), (1, '2024-04-01', ?, ?, ?), (2, '2024-04-02', ?, ?, ?)",
                "資材落下", "固定不足", "固定具追加", "重機接触", "誘導員不在", "誘導員配置", "漏水", "破損", "交換");
        // Index 2 selects construction 1, so construction 2's note is left out. The remaining two
        // print from row 5 by date, 4/1 before 4/3, although they were inserted in the reverse
        // order.
        Sheet sheet = run("11", "out.xls", "1").getSheet("トラブル記録");

        assertEquals(1, sheet.getWorkbook().getNumberOfSheets());
        assertEquals("東町現場", text(sheet, 2, 1));
        assertEquals("2024/04/01", text(sheet, 5, 0));
        assertEquals("誘導員不在", text(sheet, 5, 2));
        assertEquals("固定具追加", text(sheet, 6, 3));
        assertNull(sheet.getRow(7));
    }

    @Test
    public void plansOverlappingTheWeekMarkedByDay() throws Exception {
        sql("INSERT INTO equipment_using_plans (place, construction_id, from_date, to_date)"
                + " VALUES (?, 1, '2024-03-25', '2024-04-02'), (?, 2, '2024-04-05', '2024-04-20'),"
                + " (?, 2, '2024-04-08', '2024-04-10'), (?, 1, '2024-03-01', '2024-03-31')",
                "第1置場", "倉庫A", "第1置場", "倉庫A");
        // The start date 2024-04-01 opens a seven-day window in which day d is column 3 + d, so
        // 4/7 sits at column 10 under 日.
        Sheet sheet = run("15", "out.xls", "", "", "2024", "4", "1").getSheet("資材置場倉庫利用予定表");

        assertEquals("4/7", text(sheet, 4, 10));
        assertEquals("日", text(sheet, 5, 10));
        // 場所順、4/8 からの予定と 3 月で終わる予定は出ない
        assertEquals("倉庫A", text(sheet, 6, 0));
        assertEquals("西町現場", text(sheet, 6, 1));
        assertEquals("", text(sheet, 6, 7));
        // 倉庫A's plan from 4/5 is marked from column 8, and column 7 (4/4) stays blank.
        assertEquals("○", text(sheet, 6, 8));
        assertEquals("○", text(sheet, 6, 10));
        assertEquals("東町現場", text(sheet, 7, 1));
        // 東町現場's plan, which ends 4/2, marks only columns 4 and 5, so a plan that begins before
        // the week still counts for the days it overlaps.
        assertEquals("○", text(sheet, 7, 4));
        assertEquals("○", text(sheet, 7, 5));
        assertEquals("", text(sheet, 7, 6));
        assertNull(sheet.getRow(8));
    }

    /**
     * Five arrangements: four in April across both companies and one on 5/1. checked is 1 or 0 and
     * feeds the ○ column of kind 19.
     */
    private static void arrangements() throws Exception {
        sql("INSERT INTO arrangements (arrangement_date, company_id, construction_id, item, quantity, checked)"
                + " VALUES ('2024-04-01', 1, 1, ?, 5, 1), ('2024-04-01', 1, 2, ?, 10, 0),"
                + " ('2024-04-01', 2, 1, ?, 3, 0), ('2024-04-15', 2, 2, ?, 4, 1), ('2024-05-01', 1, 1, ?, 2, 1)",
                "生コン", "鉄筋", "足場", "型枠", "砂");
    }

    @Test
    public void faxListsTheCompanysArrangementsOfTheDay() throws Exception {
        arrangements();
        // Company 1 and the day 2024-04-01; company 1's 5/1 arrangement falls on another day.
        Sheet sheet = run("16", "out.xls", "", "1", "", "", "", "", "", "", "", "2024-04-01")
                .getSheet("手配FAX");

        assertEquals("A建材", text(sheet, 2, 1));
        assertEquals("2024/04/01", text(sheet, 3, 1));
        assertEquals("西町現場", text(sheet, 7, 1));
        assertEquals("鉄筋", text(sheet, 7, 2));
        assertEquals(10, num(sheet, 7, 3), 0);
        assertNull(sheet.getRow(8));
    }

    @Test
    public void listOfAllCompaniesInThePeriod() throws Exception {
        arrangements();
        Sheet sheet = run("17", "out.xls", "", "", "2024", "4", "1", "2024", "4", "30").getSheet("手配一覧表");

        assertEquals("2024/04/01 ～ 2024/04/30", text(sheet, 2, 1));
        assertEquals("B機材", text(sheet, 8, 1));
        assertEquals("足場", text(sheet, 8, 3));
        assertEquals("2024/04/15", text(sheet, 9, 0));
        assertEquals(4, num(sheet, 9, 4), 0);
        // The four April arrangements of both companies fill rows up to 9; the 5/1 row is outside
        // the period, so row 10 is null.
        assertNull(sheet.getRow(10));
    }

    @Test
    public void listWithCheckOfOneCompany() throws Exception {
        arrangements();
        Sheet sheet = run("19", "out.xls", "", "2", "2024", "4", "1", "2024", "4", "30")
                .getSheet("手配一覧表(チェック付き)");

        // Company 2 only: 足場, with checked 0, leaves column 5 blank, and 型枠, with checked 1, shows
        // ○.
        assertEquals("B機材", text(sheet, 3, 1));
        assertEquals("足場", text(sheet, 6, 3));
        assertEquals("", text(sheet, 6, 5));
        assertEquals("型枠", text(sheet, 7, 3));
        assertEquals("○", text(sheet, 7, 5));
        assertNull(sheet.getRow(8));
    }

    @Test
    public void equipmentReturnsCountItemsStillOut() throws Exception {
        sql("INSERT INTO construction_equipments (construction_id, name, quantity, lent_date, return_date)"
                + " VALUES (1, ?, 1, '2024-04-01', '2024-04-10'), (1, ?, 2, '2024-04-03', NULL),"
                + " (2, ?, 1, '2024-04-02', NULL)", "バックホウ", "発電機", "ミキサー");
        Sheet sheet = run("34", "out.xls", "1").getSheet("機材返却管理B表");

        assertEquals("東町現場", text(sheet, 2, 1));
        // The returned backhoe prints its return date, while the generator, with no return_date,
        // leaves that column blank.
        assertEquals("2024/04/10", text(sheet, 5, 4));
        assertEquals("発電機", text(sheet, 6, 1));
        assertEquals(2, num(sheet, 6, 2), 0);
        assertEquals("", text(sheet, 6, 4));
        assertEquals("未返却数", text(sheet, 7, 3));
        // The count is 1 although the generator's quantity is 2, so rows without a return date are
        // counted rather than quantities; construction 2's mixer is not included.
        assertEquals(1, num(sheet, 7, 4), 0);
    }

    @Test
    public void faxWithoutDateEndsBeforeWriting() throws Exception {
        java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), "empty16.xls");
        file.delete();
        // Only four arguments are passed, so no date reaches index 11 and the run ends with status
        // 1 before writing.
        List<String> out = runProcess("16", file.getPath(), "", "1");
        assertEquals("1", out.get(0));
        assertTrue(out.contains("java.lang.IllegalArgumentException: 工事日が設定されていません"));
        assertFalse(file.exists());
    }
}
