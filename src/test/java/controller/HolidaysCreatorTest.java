/*
 * Tests the holiday setting report (kind 33) over 2024-04-01 to 2024-05-31. Five holidays are
 * inserted out of order, and the sheet is expected to list the three inside the range from row 4
 * in date order, each with its weekday and status name.
 */
package controller;

import static controller.ReportTestSupport.*;
import static org.junit.Assert.*;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

/**
 * 休日設定（種別 33）
 */
public class HolidaysCreatorTest {

    @Test
    public void holidays() throws Exception {
        clean();
        sql("INSERT INTO holiday_statuses (id, name) VALUES (1, ?), (2, ?)", "法定休日", "会社休日");
        sql("INSERT INTO holidays (holiday, holiday_status_id) VALUES ('2024-05-04', 2), ('2024-04-29', 1),"
                + " ('2024-05-03', 1), ('2024-03-20', 1), ('2024-06-01', 2)");

        Sheet sheet = run("33", "out.xls", "", "", "2024", "4", "1", "2024", "5", "31").getSheet("休日設定");
        assertEquals(1, sheet.getWorkbook().getNumberOfSheets());
        assertEquals("2024/04/01 ～ 2024/05/31", text(sheet, 1, 1));
        assertEquals("2024/04/29", text(sheet, 4, 0));
        assertEquals("月", text(sheet, 4, 1));
        assertEquals("法定休日", text(sheet, 4, 2));
        assertEquals("2024/05/03", text(sheet, 5, 0));
        assertEquals("2024/05/04", text(sheet, 6, 0));
        assertEquals("土", text(sheet, 6, 1));
        assertEquals("会社休日", text(sheet, 6, 2));
        // 3/20 and 6/1 lie outside the range, so nothing follows row 6.
        assertNull(sheet.getRow(7));
    }
}
