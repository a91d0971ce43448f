/*
 * Builds the safety document list. findForCompanyAndSectionAndIds receives the company ID, section
 * ID and employee ID list. Each returned employee fills a copy of template row 0 from row index 3
 * with number, name, company name, section name and rank. The company name is read per employee
 * from that employee's own company ID, and no company header is written. The template sheet is
 * removed by position 1 before returning.
 */
package controller;

import data.ArgsData;

import entity.Company;
import entity.Employee;
import entity.EmployeeRank;

import java.util.List;

import logic.EoCompany;
import logic.EoEmployee;
import logic.EoEmployeeRank;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

/**
 * 安全書類を作成する。会社（処理区分IDが 0 以外のときはその処理区分）の社員のうち、社員IDの並びに
 * ある社員を1人1行で出力する
 */
public class EmployeesSafetyDocumentsCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/EmployeesSafetyDocuments.xls";
    private static final String SHEET_NAME = "安全書類";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 3;
    /** テンプレートシートの明細行 */
    private static final int ROW_NUMBER = 0;

    public EmployeesSafetyDocumentsCreator(ArgsData args) {
        super();
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        // Row 0 of the template sheet is the detail row copied for every employee.
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(ROW_NUMBER);

        // 社員ごとの明細
        List<Employee> employees = EoEmployee.findForCompanyAndSectionAndIds(args.getCompanyId(),
                                                                             args.getSectionId(),
                                                                             args.getEmployees());
        int rowIndex = START_ROW_INDEX;
        for (Employee employee : employees) {
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            Row row = sheet.getRow(rowIndex);
            Company company = EoCompany.getCompany(employee.getCompanyId());
            EmployeeRank rank = EoEmployeeRank.findById(employee.getEmployeeRankId());
            // Numbering starts at 1: row index 3 gives 1 and index 4 gives 2.
            row.getCell(0).setCellValue(rowIndex - START_ROW_INDEX + 1);
            row.getCell(1).setCellValue(employee.getName());
            row.getCell(2).setCellValue(company.getName());
            row.getCell(3).setCellValue(employee.getSectionName());
            // 身分がない場合は空欄
            row.getCell(4).setCellValue(rank == null ? "" : rank.getRank());
            rowIndex++;
        }

        // テンプレートシート（2枚目）削除
        wb.removeSheetAt(1);

        return wb;
    }

    @Override
    protected void validateArgsData() {
        // A company ID of 0 or a null employee list prints the exception and exits with status 1.
        // An empty, non-null list passes this check.
        try {

            // 会社IDがない場合は例外スロー
            if (args.getCompanyId() == 0) {
                throw new IllegalArgumentException("会社IDが設定されていません");
            }

            // 社員IDの並びがない場合は例外スロー
            if (args.getEmployees() == null) {
                throw new IllegalArgumentException("社員IDが設定されていません");
            }

        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
