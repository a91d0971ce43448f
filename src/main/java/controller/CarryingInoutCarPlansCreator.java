/*
 * Lists carry-in and carry-out vehicle plans for one construction ID over the week that begins at
 * the start date. The header shows the start date through the day before the next week's start.
 * The plans returned for that ID between the start date and the next week's start date each become
 * one template row from row 4, with date, time, site, direction, car and cargo. The template sheet
 * is removed before returning.
 */
package controller;

import data.ArgsData;

import entity.CarryingCarPlan;

import java.util.Calendar;
import java.util.List;

import logic.EoCarryingCarPlan;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.CreatorUtil;
import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * 搬出搬入車予定表（運搬車）を作成する。開始日から1週間の予定を日時順に1行ずつ出力する
 */
public class CarryingInoutCarPlansCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/CarryingInoutCarPlans.xls";
    private static final String SHEET_NAME = "搬出搬入車予定表";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 4;
    /** 明細のテンプレート行 */
    private static final int DETAIL_ROW_NUMBER = 0;

    public CarryingInoutCarPlansCreator(ArgsData args) {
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

        // 期間（翌週の開始日の前日まで）
        Calendar cal = Calendar.getInstance();
        // The Calendar is used only to step back one day from the next week's start.
        cal.setTime(args.getNextWeekStartDate());
        // Moving back one day shows an inclusive end: if the next week starts on the 8th, the
        // header ends on the 7th.
        cal.add(Calendar.DATE, -1);
        // The start comes from the argument string, while the end is reformatted from the computed
        // date.
        sheet.getRow(1).getCell(1).setCellValue(args.getStartDateString() + " ～ " + FormatUtil.fomatDateToString(cal.getTime()));

        // The query receives the next week's start date itself as the upper bound.
        List<CarryingCarPlan> plans = EoCarryingCarPlan.findByConstructionIdAndDate(
                args.getConstructionId(), args.getStartDate(), args.getNextWeekStartDate());

        int rowIndex = START_ROW_INDEX;
        for (CarryingCarPlan plan : plans) {
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            Row row = sheet.getRow(rowIndex);
            row.getCell(0).setCellValue(FormatUtil.fomatDateToString(plan.getPlanDate())); // 日付
            row.getCell(1).setCellValue(plan.getPlanTime()); // 時刻
            row.getCell(2).setCellValue(plan.getSiteName()); // 現場
            // Any type other than 1 prints 搬出.
            row.getCell(3).setCellValue(plan.getCarryingType() == 1 ? "搬入" : "搬出"); // 搬出入（1 搬入 2 搬出）
            row.getCell(4).setCellValue(plan.getCarName()); // 車両
            row.getCell(5).setCellValue(plan.getCargo()); // 積荷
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
            // Only the start date is checked here. The construction ID used by the query is not
            // checked.
            if (CreatorUtil.isEmpty(args.getStartDateString())) {
                throw new IllegalArgumentException("開始年月日が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
