/*
 * Builds the daily work report for one construction, one company and one date. The header gets the
 * site name, the date with its weekday and the company name. Then each worker returned by
 * findWorkersOfDate whose company ID matches the argument gets a numbered row with the name,
 * copied from template row 0 starting at row index 6. The template sheet is found by name and
 * removed before the workbook is returned.
 */
package controller;

import data.ArgsData;

import entity.Construction;

import java.util.Date;

import logic.EoCompany;
import logic.EoConstruction;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * 工事作業日報原本。工事日に現場へ割り当てられた指定会社の作業員ごとに、作業内容を記入する空欄の行を作る
 */
public class CompanyWorkingReportCreator extends AbstractReportCreator {

    private static final String TEMPLATE_FILE = "/CompanyWorkingReport.xls";
    private static final String SHEET_NAME = "工事作業日報";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 6;

    public CompanyWorkingReportCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        // The DI container is installed only after validation and before any Eo lookup.
        this.validateArgsData();
        // DIコンテナの作成
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        // validateArgsData has already exited on a null result from parseConstructionDate, so date
        // is set here.
        Date date = parseConstructionDate();
        String day = FormatUtil.fomatDateToString(date);

        // ヘッダ
        sheet.getRow(2).getCell(1).setCellValue(EoConstruction.getConstruction(args.getConstructionId()).getSiteName());
        sheet.getRow(2).getCell(6).setCellValue(day + "（" + FormatUtil.getWeekString(date) + "）");
        sheet.getRow(3).getCell(1).setCellValue(EoCompany.getCompany(args.getCompanyId()).getName());

        // この現場・工事日の作業員のうち、指定会社の作業員（処理区分、社員の順）
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(0);
        int rowIndex = START_ROW_INDEX;
        for (Construction c : findWorkersOfDate(date)) {
            // Workers of other companies are skipped without using a row, so numbering stays
            // contiguous for the chosen company.
            if (c.getCompanyId() != args.getCompanyId()) {
                continue;
            }
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            // Numbering starts at 1: row index 6 gives 6 - 6 + 1 = 1.
            sheet.getRow(rowIndex).getCell(0).setCellValue(rowIndex - START_ROW_INDEX + 1); // No.
            sheet.getRow(rowIndex).getCell(1).setCellValue(c.getEmployeeName()); // 氏名
            rowIndex++;
        }

        // テンプレートシートを削除する
        wb.removeSheetAt(wb.getSheetIndex(TEMPLATE_SHEET_NAME));
        return wb;
    }

    @Override
    protected void validateArgsData() {
        // A construction ID or company ID of 0, or a missing construction date, prints the
        // exception and exits with status 1. The checks stop at the first failure.
        try {
            if (args.getConstructionId() == 0) {
                throw new IllegalArgumentException("工事IDが設定されていません");
            } else if (args.getCompanyId() == 0) {
                throw new IllegalArgumentException("会社IDが設定されていません");
            } else if (parseConstructionDate() == null) {
                throw new IllegalArgumentException("工事日が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
