/*
 * Builds a safe work instruction sheet for one construction site on one work date. create() checks
 * that a construction id and a parseable work date exist, then registers the DAO container. It
 * writes the site name and the date with its weekday into the header. For each worker returned for
 * that date it copies the template sheet's first row from row index 7 and fills the sequence
 * number, name and company name. The template sheet is removed by name at the end.
 */
package controller;

import data.ArgsData;

import entity.Company;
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
 * 安全作業指示書。工事日に現場へ割り当てられた作業員ごとに、氏名・会社名と署名欄の行を作る
 */
public class SafeWorkIndicationCreator extends AbstractReportCreator {

    private static final String TEMPLATE_FILE = "/SafeWorkIndication.xls";
    private static final String SHEET_NAME = "安全作業指示書";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 7;

    public SafeWorkIndicationCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        this.validateArgsData();
        // DIコンテナの作成
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        // Parsed once and reused for the header text and the worker lookup; validation has already
        // exited the process if it was null.
        Date date = parseConstructionDate();
        String day = FormatUtil.fomatDateToString(date);

        // ヘッダ
        sheet.getRow(2).getCell(1).setCellValue(EoConstruction.getConstruction(args.getConstructionId()).getSiteName());
        sheet.getRow(3).getCell(1).setCellValue(day + "（" + FormatUtil.getWeekString(date) + "）");

        // この現場・工事日の作業員（処理区分、会社、社員の順）
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(0);
        int rowIndex = START_ROW_INDEX;
        for (Construction c : findWorkersOfDate(date)) {
            // The company is looked up with one query per worker row, and the result may be null.
            Company company = EoCompany.getCompany(c.getCompanyId());
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            // Row index 7 gives number 1, index 8 gives 2.
            sheet.getRow(rowIndex).getCell(0).setCellValue(rowIndex - START_ROW_INDEX + 1); // No.
            sheet.getRow(rowIndex).getCell(1).setCellValue(c.getEmployeeName()); // 氏名
            // 会社のない社員は空欄
            sheet.getRow(rowIndex).getCell(2).setCellValue(company == null ? "" : company.getName()); // 会社名
            rowIndex++;
        }

        // テンプレートシートを削除する
        wb.removeSheetAt(wb.getSheetIndex(TEMPLATE_SHEET_NAME));
        return wb;
    }

    @Override
    protected void validateArgsData() {
        try {
            if (args.getConstructionId() == 0) {
                throw new IllegalArgumentException("工事IDが設定されていません");
            } else if (parseConstructionDate() == null) {
                throw new IllegalArgumentException("工事日が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
