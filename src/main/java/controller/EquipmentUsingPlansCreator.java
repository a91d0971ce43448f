/*
 * Builds a one-week storage usage schedule from the start date. A seven-day loop writes month/day
 * and weekday headers into columns 4 to 10 of rows 4 and 5 and keeps each day's date string. Each
 * plan returned for the week then fills a row from index 6 with place, site, from and to dates,
 * plus a ○ in every day column inside its period. The template sheet is removed by position 1 at
 * the end.
 */
package controller;

import data.ArgsData;

import entity.EquipmentUsingPlan;

import java.util.Calendar;
import java.util.List;

import logic.EoEquipmentUsingPlan;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * 資材置場倉庫利用予定表。開始日からの1週間に利用期間が重なる予定を1行ずつ出力し、
 * 7日分の日付列のうち利用中の日に印を付ける
 */
public class EquipmentUsingPlansCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/EquipmentUsingPlans.xls";
    private static final String SHEET_NAME = "資材置場倉庫利用予定表";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 6;
    /** 日付の先頭列 */
    private static final int DAY_COLUMN_INDEX = 4;
    /** 日数 */
    private static final int DAYS = 7;

    public EquipmentUsingPlansCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        // Template row 0 is copied for each plan.
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(0);

        // 1週間の日付（yyyy/MM/dd の文字列は日付順に並ぶので、文字列のまま期間と比べる）
        String[] days = new String[DAYS];
        // cal starts at the start date and moves one day per column, so Calendar handles month and
        // year boundaries. For example, a start on the 30th of a 30-day month continues with the
        // 1st.
        Calendar cal = Calendar.getInstance();
        cal.setTime(args.getStartDate());
        for (int i = 0; i < DAYS; i++) {
            days[i] = FormatUtil.fomatDateToString(cal.getTime());
            sheet.getRow(4).getCell(DAY_COLUMN_INDEX + i).setCellValue(
                    FormatUtil.getMonthString(cal.getTime()) + "/" + FormatUtil.getDayString(cal.getTime()));
            sheet.getRow(5).getCell(DAY_COLUMN_INDEX + i).setCellValue(FormatUtil.getWeekString(cal.getTime()));
            cal.add(Calendar.DATE, 1);
        }

        // 期間
        sheet.getRow(2).getCell(1).setCellValue(days[0] + " ～ " + days[DAYS - 1]);

        // 明細（終了日は翌週の開始日で、その日を含まない）
        List<EquipmentUsingPlan> plans = EoEquipmentUsingPlan.findByPeriod(args.getStartDate(),
                args.getNextWeekStartDate());
        int rowIndex = START_ROW_INDEX;
        for (EquipmentUsingPlan plan : plans) {
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            // rowIndex++ inside the call moves the next plan to the following row.
            Row row = sheet.getRow(rowIndex++);
            String from = FormatUtil.fomatDateToString(plan.getFromDate());
            String to = FormatUtil.fomatDateToString(plan.getToDate());
            createOrSelectCell(row, 0).setCellValue(plan.getPlace());
            createOrSelectCell(row, 1).setCellValue(plan.getSiteName());
            createOrSelectCell(row, 2).setCellValue(from);
            createOrSelectCell(row, 3).setCellValue(to);
            for (int i = 0; i < DAYS; i++) {
                // The check is inclusive at both ends: a plan from day 2 to day 4 of the week
                // marks columns 5, 6 and 7 (days[1] to days[3]). The string comparison matches
                // date order only because the format is zero-padded.
                if (from.compareTo(days[i]) <= 0 && days[i].compareTo(to) <= 0) {
                    createOrSelectCell(row, DAY_COLUMN_INDEX + i).setCellValue("○");
                }
            }
        }

        // テンプレートシート削除
        wb.removeSheetAt(1);

        return wb;
    }

    @Override
    protected void validateArgsData() {
        // Year, month and day must be nonzero. The first zero prints the exception and exits with
        // status 1.
        try {
            if (args.getYearFrom() == 0) {
                throw new IllegalArgumentException("開始年が設定されていません");
            } else if (args.getMonthFrom() == 0) {
                throw new IllegalArgumentException("開始月が設定されていません");
            } else if (args.getDayFrom() == 0) {
                throw new IllegalArgumentException("開始日が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
