/*
 * Tests for report kinds 35, 3, 7, 8 and 5. They share one setup of three employees in two
 * companies and six site assignments, and each test reads cells of the workbook written by
 * MainEntry. The construction card test also runs a separate process for its failing case.
 */
package controller;

import static controller.ReportTestSupport.*;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Before;
import org.junit.Test;

/**
 * 工事詳細再見積依頼一覧（種別 35）、社員名簿（3）、工事カード（5）、安全書類（7）、
 * 特殊健康診断対象者リスト（8）
 */
public class ConstructionDetailsAndEmployeeListsTest {

    @Before
    public void setUp() throws Exception {
        clean();
        sql("INSERT INTO sections (id, name) VALUES (1, ?), (2, ?)", "工務課", "設計課");
        sql("INSERT INTO employee_ranks (id, rank) VALUES (1, ?), (2, ?)", "正社員", "契約社員");
        sql("INSERT INTO companies (id, name) VALUES (1, ?), (2, ?)", "A建設", "B工業");
        // 特殊健康診断対象は 1 と 3
        sql("INSERT INTO employees (id, name, company_id, section_id, employee_rank_id,"
                + " health_examination_flg) VALUES (1, ?, 1, 1, 1, 1), (2, ?, 1, 2, 2, 0),"
                + " (3, ?, 2, 1, NULL, 1)", "山田太郎", "鈴木花子", "佐藤次郎");
        sql("INSERT INTO constructions (id, construction_name, construction_name_short, site_name,"
                + " company_id, section_id, start_date, end_date)"
                + " VALUES (10, ?, 'A', ?, 1, 1, '2024-04-01', '2024-09-30'), (20, ?, 'B', ?, NULL, NULL,"
                + " NULL, NULL)", "A工事", "A現場", "B工事", "B現場");
        // 社員 1 は 4/1 に二つの現場、社員 2 の 3/31 は範囲外
        sql("INSERT INTO construction_assignments (construction_id, employee_id, working_date)"
                + " VALUES (20, 1, '2024-04-01'), (10, 1, '2024-04-01'), (10, 1, '2024-04-02'),"
                + " (20, 2, '2024-04-30'), (10, 2, '2024-03-31'), (10, 3, '2024-05-31')");
    }

    @Test
    public void constructionDetailsList() throws Exception {
        Workbook wb = run("35", "out.xls", "", "", "2024", "4", "", "2024", "5");

        assertEquals(2, wb.getNumberOfSheets());
        Sheet april = wb.getSheet("2024年4月");
        assertEquals("2024/4", text(april, 2, 1));
        // Column d holds day d, so day 30 is at column 30, and column 31 stays empty because April
        // has 30 days.
        assertEquals(30, num(april, 3, 30), 0);
        assertEquals("", text(april, 3, 31));
        // 4月に割当のある会社は A建設だけ。同じ日の二つ目の現場は下の行
        assertEquals("A建設", text(april, 4, 0));
        assertEquals("山田太郎", text(april, 5, 0));
        assertEquals("A", text(april, 5, 1));
        assertEquals("B", text(april, 6, 1));
        assertEquals("A", text(april, 5, 2));
        assertEquals("鈴木花子", text(april, 7, 0));
        assertEquals("B", text(april, 7, 30));
        assertNull(april.getRow(8));
        Sheet may = wb.getSheet("2024年5月");
        assertEquals("B工業", text(may, 4, 0));
        assertEquals("佐藤次郎", text(may, 5, 0));
        // May has only employee 3's 5/31 assignment to A, so B工業 is the only company and column 31
        // the only mark.
        assertEquals("A", text(may, 5, 31));
        assertNull(may.getRow(6));
    }

    @Test
    public void employeesNameList() throws Exception {
        // With company 1 selected, only employees 1 and 2 are listed, numbered 1 and 2 in column
        // 0; employee 3 belongs to company 2.
        Sheet sheet = run("3", "out.xls", "", "1").getSheet("社員名簿");

        assertEquals(1, sheet.getWorkbook().getNumberOfSheets());
        assertEquals("A建設", text(sheet, 1, 1));
        assertEquals(1, num(sheet, 4, 0), 0);
        assertEquals("山田太郎", text(sheet, 4, 1));
        assertEquals("工務課", text(sheet, 4, 2));
        assertEquals("正社員", text(sheet, 4, 3));
        assertEquals(2, num(sheet, 5, 0), 0);
        assertEquals("鈴木花子", text(sheet, 5, 1));
        assertEquals("契約社員", text(sheet, 5, 3));
        assertNull(sheet.getRow(6));
    }

    @Test
    public void employeesSafetyDocuments() throws Exception {
        // 社員 3 は会社 2 の社員なので出ない
        Sheet sheet = run("7", "out.xls", "", "1", "", "", "", "", "", "", "", "", "", "", "", "",
                "2", "3").getSheet("安全書類");

        // Only row 3 is filled, and employee 2's section and rank resolve to 設計課 and 契約社員.
        assertEquals(1, num(sheet, 3, 0), 0);
        assertEquals("鈴木花子", text(sheet, 3, 1));
        assertEquals("A建設", text(sheet, 3, 2));
        assertEquals("設計課", text(sheet, 3, 3));
        assertEquals("契約社員", text(sheet, 3, 4));
        assertNull(sheet.getRow(4));
    }

    @Test
    public void healthExaminationCandidates() throws Exception {
        // Employees 1 and 3 both have health_examination_flg 1, but only employee 1 belongs to
        // company 1, so one row is expected.
        Sheet sheet = run("8", "out.xls", "", "1").getSheet("特殊健康診断対象者リスト");

        assertEquals(1, num(sheet, 3, 0), 0);
        assertEquals("山田太郎", text(sheet, 3, 1));
        assertEquals("工務課", text(sheet, 3, 2));
        assertNull(sheet.getRow(4));
    }

    @Test
    public void constructionCard() throws Exception {
        // A real 2×2 PNG is written because the path at argument index 12 is embedded as a
        // picture, which getAllPictures checks below.
        File map = File.createTempFile("map", ".png");
        map.deleteOnExit();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", map);
        Workbook wb = run("5", "out.xls", "10", "", "", "", "", "", "", "", "", "", map.getPath());
        Sheet sheet = wb.getSheet("工事カード");

        assertEquals("A工事", text(sheet, 2, 1));
        assertEquals("A", text(sheet, 3, 1));
        assertEquals("A現場", text(sheet, 4, 1));
        assertEquals("A建設", text(sheet, 5, 1));
        assertEquals("工務課", text(sheet, 6, 1));
        // Construction 10's start_date and end_date are printed as yyyy/MM/dd joined by ～.
        assertEquals("2024/04/01 ～ 2024/09/30", text(sheet, 7, 1));
        assertEquals(1, ((HSSFWorkbook) wb).getAllPictures().size());

        File out = new File(System.getProperty("java.io.tmpdir"), "empty5.xls");
        out.delete();
        // An empty construction id makes the child process exit with 1 before the output file
        // exists.
        List<String> lines = runProcess("5", out.getPath(), "");
        assertEquals("1", lines.get(0));
        assertTrue(lines.contains("java.lang.IllegalArgumentException: 工事IDが設定されていません"));
        assertFalse(out.exists());
    }
}
