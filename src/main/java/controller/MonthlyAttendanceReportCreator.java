/*
 * Builds a one-month attendance check table for a single construction site. create() registers the
 * DAO container, writes the site name and the year and month into the header, and fills the date
 * and weekday rows for each day of the month. It then groups that month's assignments for the site
 * by employee. Each employee gets a copied template row with a 1 on every assigned day and a row
 * total. A row of per-day totals follows the last employee, and the template sheet is removed.
 */
package controller;

import data.ArgsData;

import entity.Construction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import logic.EoConstruction;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * 工事単位月出面確認表を作成する。現場ひとつの1ヶ月分について、作業員ごとに割当のある日に 1 と合計を設定する。
 */
public class MonthlyAttendanceReportCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/MonthlyAttendance.xls";
    private static final String SHEET_NAME = "工事単位月出面確認表";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 日付行・曜日行・作業員の最初の行 */
    private static final int DATE_ROW_INDEX = 4;
    private static final int WEEK_ROW_INDEX = 5;
    private static final int START_ROW_INDEX = 6;
    /** テンプレートの作業員行と合計行 */
    private static final int NORMAL_ROW_NUMBER = 1;
    private static final int TOTAL_ROW_NUMBER = 3;
    /** 1日の列（d日は列 d + 1）と合計の列 */
    private static final int DAY_START_COL_INDEX = 2;
    /**
     * Days 1 to 31 map to columns 2 to 32, so the row total sits in the column right after day 31.
     */
    private static final int TOTAL_COL_INDEX = 33;

    public MonthlyAttendanceReportCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        Sheet tmpSheet = wb.getSheet(TEMPLATE_SHEET_NAME);

        // ヘッダ
        sheet.getRow(2).getCell(1).setCellValue("現場名："
                + EoConstruction.getConstruction(args.getConstructionId()).getSiteName());
        // Year and month are written without padding, so month 3 appears as 3月 after the year.
        sheet.getRow(2).getCell(20).setCellValue(args.getYearFrom() + "年" + args.getMonthFrom() + "月");

        Calendar cal = Calendar.getInstance();
        // clear() zeroes every field so only the year, month and day set next matter; Calendar
        // months are 0-based, hence the minus one.
        cal.clear();
        cal.set(args.getYearFrom(), args.getMonthFrom() - 1, 1);
        // lastDay bounds every per-day loop and the totals array; for February in a leap year it
        // is 29, and the columns for days 30 and 31 stay as the template left them.
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= lastDay; day++) {
            cal.set(Calendar.DAY_OF_MONTH, day);
            // Day d goes to column d + 1, for example day 1 to column 2 and day 15 to column 16.
            sheet.getRow(DATE_ROW_INDEX).getCell(DAY_START_COL_INDEX + day - 1).setCellValue(day);
            sheet.getRow(WEEK_ROW_INDEX).getCell(DAY_START_COL_INDEX + day - 1)
                    .setCellValue(FormatUtil.getWeekString(cal.getTime()));
        }

        // 当月の割当から対象の現場の作業員ごとに割当日を集める
        Map<Integer, List<Construction>> workers = new LinkedHashMap<Integer, List<Construction>>();
        // The month key is built as year + "/" + month with no zero padding, and the result covers
        // every site, so rows for other constructions are dropped by the id check below.
        for (Construction c : EoConstruction.findConstructionEmployeesForConstructionList(
                args.getYearFrom() + "/" + args.getMonthFrom())) {
            if (c.getId() == args.getConstructionId()) {
                // LinkedHashMap keeps employees in the order their first assignment appears in the
                // query result, and that order becomes the row order.
                if (!workers.containsKey(c.getEmployeeId())) {
                    workers.put(c.getEmployeeId(), new ArrayList<Construction>());
                }
                workers.get(c.getEmployeeId()).add(c);
            }
        }

        int rowIndex = START_ROW_INDEX;
        // Sized lastDay + 1 so the day of the month indexes it directly; index 0 stays unused.
        int[] dayTotals = new int[lastDay + 1];
        for (List<Construction> days : workers.values()) {
            ExcelRowUtil.copyRow(tmpSheet.getRow(NORMAL_ROW_NUMBER), sheet, rowIndex);
            Row row = sheet.getRow(rowIndex);
            row.getCell(0).setCellValue(rowIndex - START_ROW_INDEX + 1);
            // Each list was created when its first entry was added, so it always holds at least
            // one entry here.
            row.getCell(1).setCellValue(days.get(0).getEmployeeName());
            int total = 0;
            for (Construction c : days) {
                // The shared Calendar is reused; setTime replaces the month values from the header
                // loop, which are no longer needed.
                cal.setTime(c.getWorkingDate());
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // 同じ日の割当が複数あっても 1 日と数える
                if (row.getCell(DAY_START_COL_INDEX + day - 1).getNumericCellValue() == 0) {
                    row.getCell(DAY_START_COL_INDEX + day - 1).setCellValue(1);
                    dayTotals[day]++;
                    total++;
                }
            }
            row.getCell(TOTAL_COL_INDEX).setCellValue(total);
            rowIndex++;
        }

        // 日ごとの合計行
        ExcelRowUtil.copyRow(tmpSheet.getRow(TOTAL_ROW_NUMBER), sheet, rowIndex);
        // The grand total sums the per-day counts, which equals the sum of all employee row totals
        // because both count each employee-day once.
        int total = 0;
        for (int day = 1; day <= lastDay; day++) {
            sheet.getRow(rowIndex).getCell(DAY_START_COL_INDEX + day - 1).setCellValue(dayTotals[day]);
            total += dayTotals[day];
        }
        sheet.getRow(rowIndex).getCell(TOTAL_COL_INDEX).setCellValue(total);

        // テンプレートシートを削除
        wb.removeSheetAt(wb.getSheetIndex(tmpSheet));

        return wb;
    }

    @Override
    protected void validateArgsData() {
        try {
            if (args.getConstructionId() == 0) {
                throw new IllegalArgumentException("工事IDが設定されていません");
            }
            if (args.getYearFrom() == 0) {
                throw new IllegalArgumentException("開始年が設定されていません");
            }
            if (args.getMonthFrom() == 0) {
                throw new IllegalArgumentException("開始月が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
