/*
 * Tests for the reports that kinds 4, 6, 21 and 20 build from construction_assignments. The setup
 * puts three employees of two companies on sites on 4/5, including a duplicate row, and adds
 * assignments on other days and in May that must be left out. Each test reads the written sheet,
 * except the last, which checks the failing run in a separate process.
 */
package controller;

import static controller.ReportTestSupport.*;
import static org.junit.Assert.*;

import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

/**
 * 現場の割当から作る帳票（種別 4、6、21、20）
 */
public class ConstructionSiteReportsTest {

    @Before
    public void setUp() throws Exception {
        clean();
        sql("INSERT INTO sections (id, name) VALUES (1, ?), (2, ?)", "工務課", "設計課");
        sql("INSERT INTO companies (id, name) VALUES (1, ?), (2, ?)", "A建設", "B工業");
        // 処理区分順では 3 が 1 より先
        sql("INSERT INTO employees (id, name, company_id, section_id) VALUES (1, ?, 1, 2),"
                + " (2, ?, 2, 1), (3, ?, 1, 1)", "山田太郎", "鈴木次郎", "佐藤三郎");
        sql("INSERT INTO constructions (id, construction_name, site_name) VALUES (5, ?, ?), (6, ?, ?)",
                "A工事", "A現場", "B工事", "B現場");
        // 4/5 は現場 5 に全員（社員 1 は重複）、社員 1 は現場 6 にも。ほかの日と月は対象外
        sql("INSERT INTO construction_assignments (construction_id, employee_id, working_date) VALUES"
                + " (5, 1, '2024-04-05'), (5, 1, '2024-04-05'), (5, 2, '2024-04-05'), (5, 3, '2024-04-05'),"
                + " (6, 1, '2024-04-05'), (5, 2, '2024-04-06'), (6, 1, '2024-04-30'), (5, 1, '2024-05-01')");
        sql("INSERT INTO holidays (holiday, holiday_status_id) VALUES ('2024-04-29', 1)");
    }

    @Test
    public void companyWorkingReport() throws Exception {
        // Construction 5, company 1 and a date at index 11 written as yyyy-MM-dd; the next two
        // tests pass yyyy/MM/dd and expect the same printed date.
        Sheet sheet = run("4", "out.xls", "5", "1", "", "", "", "", "", "", "", "2024-04-05")
                .getSheet("工事作業日報");

        assertEquals(1, sheet.getWorkbook().getNumberOfSheets());
        assertEquals("A現場", text(sheet, 2, 1));
        assertEquals("2024/04/05（金）", text(sheet, 2, 6));
        assertEquals("A建設", text(sheet, 3, 1));
        // A建設の 2 人だけ、重複なし
        assertEquals("佐藤三郎", text(sheet, 6, 1));
        assertEquals("山田太郎", text(sheet, 7, 1));
        // Employee 1's two 4/5 rows for construction 5 give one line, so the numbering in column 0
        // ends at 2.
        assertEquals(2, num(sheet, 7, 0), 0);
        assertNull(sheet.getRow(8));
    }

    @Test
    public void safeWorkIndication() throws Exception {
        Sheet sheet = run("6", "out.xls", "5", "", "", "", "", "", "", "", "", "2024/04/05")
                .getSheet("安全作業指示書");

        assertEquals("A現場", text(sheet, 2, 1));
        assertEquals("2024/04/05（金）", text(sheet, 3, 1));
        assertEquals("鈴木次郎", text(sheet, 8, 1));
        assertEquals("B工業", text(sheet, 8, 2));
        assertEquals("山田太郎", text(sheet, 9, 1));
        assertEquals("A建設", text(sheet, 9, 2));
        // All companies are included here, so the three distinct workers on construction 5 on 4/5
        // are numbered up to 3.
        assertEquals(3, num(sheet, 9, 0), 0);
        assertNull(sheet.getRow(10));
    }

    @Test
    public void allCompanyWorkingReport() throws Exception {
        Sheet sheet = run("21", "out.xls", "5", "", "", "", "", "", "", "", "", "2024/04/05")
                .getSheet("他社作業日報");

        assertEquals("A建設", text(sheet, 6, 0));
        assertEquals("佐藤三郎", text(sheet, 7, 1));
        assertEquals("山田太郎", text(sheet, 8, 1));
        // Rows are grouped by company: a company row, its workers, then a count row, 2 for A建設 and
        // 1 for B工業. Numbering restarts at 1 in each group.
        assertEquals(2, num(sheet, 9, 1), 0);
        assertEquals("B工業", text(sheet, 10, 0));
        assertEquals("鈴木次郎", text(sheet, 11, 1));
        assertEquals(1, num(sheet, 11, 0), 0);
        assertEquals(1, num(sheet, 12, 1), 0);
        assertNull(sheet.getRow(13));
    }

    @Test
    public void employeeReportsAtMonth() throws Exception {
        Sheet sheet = run("20", "out.xls", "", "", "2024", "4", "", "", "", "", "1")
                .getSheet("社員日報月報");

        assertEquals("山田太郎", text(sheet, 2, 1));
        assertEquals("2024年4月", text(sheet, 2, 5));
        // Day d is row 4 + d, so 4/1 is row 5 and 4/30 is row 34.
        assertEquals("2024/04/01", text(sheet, 5, 0));
        assertEquals("月", text(sheet, 5, 1));
        // Employee 1 worked sites 5 and 6 on 4/5; the duplicate row for site 5 does not repeat its
        // name.
        assertEquals("A現場、B現場", text(sheet, 9, 3));
        assertEquals("", text(sheet, 10, 3));
        assertEquals("休", text(sheet, 33, 2));
        // 4/28 is a Sunday with no holidays row and stays unmarked; only 4/29, from the holidays
        // table, shows 休.
        assertEquals("", text(sheet, 32, 2));
        assertEquals("2024/04/30", text(sheet, 34, 0));
        assertEquals("B現場", text(sheet, 34, 3));
        // The sheet ends with the month, so the 5/1 assignment is left out.
        assertNull(sheet.getRow(35));
    }

    @Test
    public void emptyConstructionDateEndsBeforeWriting() throws Exception {
        java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), "empty4.xls");
        file.delete();
        // The date at index 11 is blank, so the run ends with status 1 and writes no file.
        List<String> out = runProcess("4", file.getPath(), "5", "1", "", "", "", "", "", "", "", "");
        assertEquals("1", out.get(0));
        assertTrue(out.contains("java.lang.IllegalArgumentException: 工事日が設定されていません"));
        assertFalse(file.exists());
    }
}
