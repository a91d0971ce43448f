/*
 * Builds the holiday settings sheet for a date period. create() checks that both the start and end
 * date strings are non-empty, registers the DAO container and writes the period text into row 1,
 * column 1 of the output sheet. It then copies the template sheet's first row once per holiday
 * from row index 4 downward, filling the date, weekday and holiday class. The template sheet is
 * removed by name afterwards, so its position in the workbook does not matter.
 */
package controller;

import data.ArgsData;

import entity.Holidays;

import java.util.List;

import logic.EoHolidays;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.CreatorUtil;
import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * 休日設定を作成する。期間内の休日を日付順に、曜日と休日区分を付けて1行ずつ出力する
 */
public class HolidaysCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/Holidays.xls";
    private static final String SHEET_NAME = "休日設定";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 4;
    /** 明細のテンプレート行 */
    private static final int DETAIL_ROW_NUMBER = 0;

    public HolidaysCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        // 入力内容を確認
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(DETAIL_ROW_NUMBER);

        // 期間
        sheet.getRow(1).getCell(1).setCellValue(args.getStartDateString() + " ～ " + args.getEndDateString());

        // The query uses the Date forms of the period while the header uses the string forms; both
        // come from the same args.
        List<Holidays> holidays = EoHolidays.findHolidaysByDate(args.getStartDate(), args.getEndDate());

        // When the period holds no holidays the loop writes nothing, and only the header and
        // period text remain.
        int rowIndex = START_ROW_INDEX;
        for (Holidays holiday : holidays) {
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            Row row = sheet.getRow(rowIndex);
            row.getCell(0).setCellValue(FormatUtil.fomatDateToString(holiday.getHoliday())); // 日付
            row.getCell(1).setCellValue(FormatUtil.getWeekString(holiday.getHoliday())); // 曜日
            row.getCell(2).setCellValue(holiday.getHolidayStatusName()); // 区分
            rowIndex++;
        }

        // テンプレートシート削除
        wb.removeSheetAt(wb.getSheetIndex(TEMPLATE_SHEET_NAME));

        return wb;
    }

    @Override
    protected void validateArgsData() {
        // 年・月・日のどれかが 0 の日付は空文字になる
        try {
            // A failing check prints the exception and exits with status 1; the end date is only
            // checked once the start date is present.
            if (CreatorUtil.isEmpty(args.getStartDateString())) {
                throw new IllegalArgumentException("開始年月日が設定されていません");
            }
            if (CreatorUtil.isEmpty(args.getEndDateString())) {
                throw new IllegalArgumentException("終了年月日が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
