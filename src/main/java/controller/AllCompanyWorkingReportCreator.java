/*
 * Fills the other-company daily work report for one site on one construction date. It writes the
 * site name and the date to the header, then groups that day's workers at the site by company ID
 * in ascending order. For each company it copies three template rows: a company-name row, one
 * numbered row per worker, and a head-count row. The DI container is set before any lookup, and
 * the template sheet is removed at the end so only the report sheet remains.
 */
package controller;

import data.ArgsData;

import entity.Company;
import entity.Construction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import logic.EoCompany;
import logic.EoConstruction;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * 他社作業日報原本。工事日に現場へ作業員がいる会社ごとに、会社の行、作業員の行、人数の行を作る
 */
public class AllCompanyWorkingReportCreator extends AbstractReportCreator {

    private static final String TEMPLATE_FILE = "/AllCompanyWorkingReport.xls";
    private static final String SHEET_NAME = "他社作業日報";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 6;
    /** 会社の行 */
    private static final int COMPANY_ROW_NUMBER = 0;
    /** 作業員の行 */
    private static final int EMPLOYEE_ROW_NUMBER = 1;
    /** 人数の行 */
    private static final int COUNT_ROW_NUMBER = 2;

    /**
     * The constructor already validates through readWorkBook, so a missing construction ID or date
     * ends the process here.
     */
    public AllCompanyWorkingReportCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        // Runs the same check again. If it fails, the message is printed and the process exits, so
        // the code below can rely on the date parsing.
        this.validateArgsData();
        // DIコンテナの作成
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        Sheet tmpSheet = wb.getSheet(TEMPLATE_SHEET_NAME);
        // Never null at this point, because validation exits the process when the date cannot be
        // parsed.
        Date date = parseConstructionDate();
        String day = FormatUtil.fomatDateToString(date);

        // ヘッダ
        sheet.getRow(2).getCell(1).setCellValue(EoConstruction.getConstruction(args.getConstructionId()).getSiteName());
        // The header shows the formatted date followed by the weekday in full-width parentheses.
        sheet.getRow(3).getCell(1).setCellValue(day + "（" + FormatUtil.getWeekString(date) + "）");

        // この現場・工事日の作業員を会社ID順にまとめる
        Map<Integer, List<Construction>> companies = new TreeMap<Integer, List<Construction>>();
        // The TreeMap regroups workers by company ID in ascending order and keeps the incoming
        // employee order within each company.
        for (Construction c : findWorkersOfDate(date)) {
            if (!companies.containsKey(c.getCompanyId())) {
                companies.put(c.getCompanyId(), new ArrayList<Construction>());
            }
            companies.get(c.getCompanyId()).add(c);
        }

        // rowIndex advances by one for every row written. Companies with 2 and 1 workers fill rows
        // 6 to 9 (company, two workers, count) and rows 10 to 12.
        int rowIndex = START_ROW_INDEX;
        for (Map.Entry<Integer, List<Construction>> entry : companies.entrySet()) {
            // 会社の行（会社のない社員は空欄）
            Company company = EoCompany.getCompany(entry.getKey());
            // The copy has to come first, because the destination row only exists after copyRow
            // creates it.
            ExcelRowUtil.copyRow(tmpSheet.getRow(COMPANY_ROW_NUMBER), sheet, rowIndex);
            // If no company is found for the ID, the name cell is left blank instead of failing.
            sheet.getRow(rowIndex++).getCell(0).setCellValue(company == null ? "" : company.getName());

            // 作業員の行
            int number = 1;
            for (Construction c : entry.getValue()) {
                ExcelRowUtil.copyRow(tmpSheet.getRow(EMPLOYEE_ROW_NUMBER), sheet, rowIndex);
                // The number restarts at 1 for each company block.
                sheet.getRow(rowIndex).getCell(0).setCellValue(number++); // No.
                sheet.getRow(rowIndex++).getCell(1).setCellValue(c.getEmployeeName()); // 氏名
            }

            // 人数の行
            ExcelRowUtil.copyRow(tmpSheet.getRow(COUNT_ROW_NUMBER), sheet, rowIndex);
            // The head count is the number of workers after duplicates were removed by
            // findWorkersOfDate.
            sheet.getRow(rowIndex++).getCell(1).setCellValue(entry.getValue().size());
        }

        // テンプレートシートを削除する
        wb.removeSheetAt(wb.getSheetIndex(TEMPLATE_SHEET_NAME));
        return wb;
    }

    @Override
    protected void validateArgsData() {
        // A construction ID of 0 counts as unset. Each failure is caught, printed and ended with
        // exit status 1, so no exception reaches the caller.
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
