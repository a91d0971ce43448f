/*
 * Builds the monthly car usage sheet for the month given by the from year and month. It finds the
 * month's last day, writes the day numbers 1 to that day into the header row, and loads all car
 * records from the 1st to that day. Each car gets one row, created from the template the first
 * time the car appears, keyed by car ID in first-seen order. Each record's distance is added both
 * to the cell for its day and to the row total in column 32. The template sheet is removed before
 * returning.
 */
package controller;

import data.ArgsData;

import entity.CarActual;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import logic.EoCarActual;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

/**
 * 車実績表(月間)を作成する。当月の車実績から車ごとに1行、日ごとの走行距離と月の合計を出力する
 */
public class CarActualsListAtMonthCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/CarActualsListAtMonth.xls";
    private static final String SHEET_NAME = "車実績表(月間)";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 日付見出しの行 */
    private static final int HEADER_ROW_INDEX = 3;
    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 4;
    /** 明細のテンプレート行 */
    private static final int DETAIL_ROW_NUMBER = 0;
    /** 合計の列（日の列は日付と同じ番号） */
    private static final int TOTAL_COLUMN = 32;

    public CarActualsListAtMonthCreator(ArgsData args) {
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

        // 当月の末日
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time from getInstance, so only the year, month and day set
        // next take effect.
        cal.clear();
        // Calendar months are 0-based, so month 3 is set as 2.
        cal.set(args.getYearFrom(), args.getMonthFrom() - 1, 1);
        // Gives the real length of the month, for example 29 for February in a leap year, which
        // limits the header and the query range.
        int lastDay = cal.getActualMaximum(Calendar.DATE);

        // 年月と日付の見出し
        sheet.getRow(1).getCell(0).setCellValue(args.getYearFrom() + "年" + args.getMonthFrom() + "月");
        // Day d goes in column d, so columns 1 to 31 hold days and column 0 holds the car name.
        for (int day = 1; day <= lastDay; day++) {
            sheet.getRow(HEADER_ROW_INDEX).getCell(day).setCellValue(day);
        }

        // The month is not zero-padded: month 3 queries from "Y/3/01" to "Y/3/31".
        String month = args.getYearFrom() + "/" + args.getMonthFrom();
        List<CarActual> actuals = EoCarActual.findByDate(month + "/01", month + "/" + lastDay);

        // 車ごとの行（当月に最初に使った順）
        Map<Integer, Row> rows = new LinkedHashMap<Integer, Row>();
        for (CarActual actual : actuals) {
            Row row = rows.get(actual.getMainOfficeCarId());
            if (row == null) {
                // A new car's row goes right below the cars already seen: the first car at row 4,
                // the second at row 5.
                int rowIndex = START_ROW_INDEX + rows.size();
                ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
                row = sheet.getRow(rowIndex);
                row.getCell(0).setCellValue(actual.getCarName());
                // The total is seeded with 0 so it is numeric before the first distance is added.
                row.getCell(TOTAL_COLUMN).setCellValue(0);
                rows.put(actual.getMainOfficeCarId(), row);
            }

            // 同じ日の実績は足し込む
            cal.setTime(actual.getWorkingDate());
            // The record's day of the month selects the column, matching the header layout.
            Cell cell = row.getCell(cal.get(Calendar.DATE));
            // An empty or non-numeric cell counts as 0. Two records for the same car and day with
            // distances 12 and 8 leave 20.
            cell.setCellValue((cell.getCellTypeEnum() == CellType.NUMERIC ? cell.getNumericCellValue() : 0) + actual.getDistance());
            Cell total = row.getCell(TOTAL_COLUMN);
            total.setCellValue(total.getNumericCellValue() + actual.getDistance());
        }

        // テンプレートシート削除
        wb.removeSheetAt(wb.getSheetIndex(TEMPLATE_SHEET_NAME));

        return wb;
    }

    @Override
    protected void validateArgsData() {
        try {
            // A year or month of 0 counts as unset. The first failure is printed and the process
            // exits with status 1.
            if (args.getYearFrom() == 0) {
                throw new IllegalArgumentException("開始年が設定されていません");
            } else if (args.getMonthFrom() == 0) {
                throw new IllegalArgumentException("開始月が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
