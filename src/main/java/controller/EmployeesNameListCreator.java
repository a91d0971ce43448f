/*
 * Produces the staff list of one company. The company name goes to row 1, column 1. Each employee
 * from findForCompanyAndSection then fills a copy of template row 0 from row index 4 with a
 * running number, name, section name and rank. The rank is looked up per employee, and a null
 * result leaves its cell empty. The template sheet is removed by position 1 before the workbook is
 * returned.
 */
package controller;

import data.ArgsData;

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
 * 社員名簿を作成する。会社名と、会社の社員（処理区分IDが 0 のときは全処理区分）を1人1行で出力する
 */
public class EmployeesNameListCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/EmployeesNameList.xls";
    private static final String SHEET_NAME = "社員名簿";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 会社名の位置 */
    private static final int COMPANY_ROW_INDEX = 1;
    private static final int COMPANY_COL_INDEX = 1;
    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 4;
    /** テンプレートシートの明細行 */
    private static final int ROW_NUMBER = 0;

    public EmployeesNameListCreator(ArgsData args) {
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
        // The template row is taken before the template sheet is removed, and every detail row is
        // copied from it.
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(ROW_NUMBER);

        // 会社名
        sheet.getRow(COMPANY_ROW_INDEX).getCell(COMPANY_COL_INDEX)
                .setCellValue(EoCompany.getCompany(args.getCompanyId()).getName());

        // 社員ごとの明細
        List<Employee> employees = EoEmployee.findForCompanyAndSection(args.getCompanyId(),
                                                                       args.getSectionId());
        int rowIndex = START_ROW_INDEX;
        for (Employee employee : employees) {
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            Row row = sheet.getRow(rowIndex);
            EmployeeRank rank = EoEmployeeRank.findById(employee.getEmployeeRankId());
            // Numbering starts at 1: row index 4 gives 4 - 4 + 1 = 1.
            row.getCell(0).setCellValue(rowIndex - START_ROW_INDEX + 1);
            row.getCell(1).setCellValue(employee.getName());
            row.getCell(2).setCellValue(employee.getSectionName());
            // 身分がない場合は空欄
            row.getCell(3).setCellValue(rank == null ? "" : rank.getRank());
            rowIndex++;
        }

        // テンプレートシート（2枚目）削除
        wb.removeSheetAt(1);

        return wb;
    }

    @Override
    protected void validateArgsData() {
        // Only the company ID is checked, so the section ID may be 0. A company ID of 0 prints the
        // exception and exits with status 1.
        try {

            // 会社IDがない場合は例外スロー
            if (args.getCompanyId() == 0) {
                throw new IllegalArgumentException("会社IDが設定されていません");
            }

        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
