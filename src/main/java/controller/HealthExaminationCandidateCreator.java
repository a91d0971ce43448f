/*
 * Builds the special health examination candidate list for one company. The constructor stores the
 * arguments and loads the template workbook. create() then checks that a company id is set,
 * registers the DAO container from dao.dicon and fetches the candidate employees. For each
 * employee it copies the template sheet's first row onto the output sheet, starting at row index
 * 3, and it removes the second sheet at the end. args must be assigned before create() runs,
 * because both validation and the query read it.
 */
package controller;

import data.ArgsData;

import entity.Employee;

import java.util.List;

import logic.EoEmployee;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

/**
 * 特殊健康診断対象者リストを作成する。会社の特殊健康診断対象の社員を1人1行で出力する
 */
public class HealthExaminationCandidateCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/HealthExaminationCandidate.xls";
    private static final String SHEET_NAME = "特殊健康診断対象者リスト";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 3;
    /** テンプレートシートの明細行 */
    private static final int ROW_NUMBER = 0;

    public HealthExaminationCandidateCreator(ArgsData args) {
        super();
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        // Runs before the container is set up, so a company id of 0 ends the process before any
        // query is made.
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(ROW_NUMBER);

        // 対象者ごとの明細
        List<Employee> employees = EoEmployee.findHealthExaminationCandidate(args.getCompanyId());
        int rowIndex = START_ROW_INDEX;
        for (Employee employee : employees) {
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            Row row = sheet.getRow(rowIndex);
            // The sequence number comes from the row position: row index 3 gives 1, index 4 gives
            // 2, and so on.
            row.getCell(0).setCellValue(rowIndex - START_ROW_INDEX + 1);
            row.getCell(1).setCellValue(employee.getName());
            row.getCell(2).setCellValue(employee.getSectionName());
            rowIndex++;
        }

        // テンプレートシート（2枚目）削除
        wb.removeSheetAt(1);

        return wb;
    }

    @Override
    protected void validateArgsData() {
        try {

            // 会社IDがない場合は例外スロー
            if (args.getCompanyId() == 0) {
                throw new IllegalArgumentException("会社IDが設定されていません");
            }

        } catch (IllegalArgumentException e) {
            System.out.println(e);
            // The exception is only printed and the JVM exits with status 1, so a caller never
            // receives an exception from this check.
            System.exit(1);
        }
    }
}
