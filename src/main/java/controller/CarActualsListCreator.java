/*
 * Lists car usage records for a start-to-end date range. Each record gets one template row,
 * starting at row 4, with date, car, driver, site and distance, and the distances are summed along
 * the way. After the last record a total row is copied from the template's second row. The
 * template sheet is removed before returning.
 */
package controller;

import data.ArgsData;

import entity.CarActual;

import java.util.List;

import logic.EoCarActual;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.CreatorUtil;
import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * 車実績表を作成する。期間内の車の使用記録を日付順に1行ずつ出力し、走行距離の合計行を付ける
 */
public class CarActualsListCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/CarActualsList.xls";
    private static final String SHEET_NAME = "車実績表";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 4;
    /** 明細のテンプレート行 */
    private static final int DETAIL_ROW_NUMBER = 0;
    /** 合計のテンプレート行 */
    private static final int TOTAL_ROW_NUMBER = 1;

    /**
     * Loading the template runs validation, so a missing start or end date ends the process during
     * construction.
     */
    public CarActualsListCreator(ArgsData args) {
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
        Sheet tmpSheet = wb.getSheet(TEMPLATE_SHEET_NAME);

        // 期間
        sheet.getRow(1).getCell(1).setCellValue(args.getStartDateString() + " ～ " + args.getEndDateString());

        // The date strings from the arguments are passed to the query as they are.
        List<CarActual> actuals = EoCarActual.findByDate(args.getStartDateString(), args.getEndDateString());

        int rowIndex = START_ROW_INDEX;
        // Running sum of distances. With no records, the total row lands directly at row 4 and
        // shows 0.
        double total = 0;
        for (CarActual actual : actuals) {
            // Every detail row is a fresh copy of the template's first row.
            ExcelRowUtil.copyRow(tmpSheet.getRow(DETAIL_ROW_NUMBER), sheet, rowIndex);
            Row row = sheet.getRow(rowIndex);
            row.getCell(0).setCellValue(FormatUtil.fomatDateToString(actual.getWorkingDate())); // 日付
            row.getCell(1).setCellValue(actual.getCarName()); // 車両
            row.getCell(2).setCellValue(actual.getDriverName()); // 運転者
            row.getCell(3).setCellValue(actual.getSiteName()); // 現場
            row.getCell(4).setCellValue(actual.getDistance()); // 走行距離
            total += actual.getDistance();
            rowIndex++;
        }

        // 合計行
        ExcelRowUtil.copyRow(tmpSheet.getRow(TOTAL_ROW_NUMBER), sheet, rowIndex);
        // The total row sits just after the last detail: three records fill rows 4 to 6 and the
        // total goes in row 7, column 4 under the distances.
        sheet.getRow(rowIndex).getCell(4).setCellValue(total);

        // テンプレートシート削除
        wb.removeSheetAt(wb.getSheetIndex(TEMPLATE_SHEET_NAME));

        return wb;
    }

    @Override
    protected void validateArgsData() {
        // 年・月・日のどれかが 0 の日付は空文字になる
        try {
            // Each date is checked separately. The first failure is printed and the process exits
            // with status 1.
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
