/*
 * Fills the arrangements fax for one company and one date. The company name and the date go into
 * the header. Each arrangement found for that company on that date is then copied from the
 * template's first row into a numbered detail line, starting at row 6. The template sheet is
 * dropped before the workbook is returned.
 */
package controller;

import data.ArgsData;

import entity.Arrangement;

import java.util.List;

import logic.EoArrangement;
import logic.EoCompany;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

/**
 * 手配FAX原紙。会社のその日の手配を1行ずつ出力する
 */
public class ArrangementsFaxDocumentCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/ArrangementsFaxDocument.xls";
    private static final String SHEET_NAME = "手配FAX";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 6;

    /**
     * Loading the template also validates the arguments, so a missing company ID or date ends the
     * process during construction.
     */
    public ArrangementsFaxDocumentCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        // The detail pattern is read from the template sheet before that sheet is removed at the
        // end of create.
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(0);

        // 宛先の会社名と手配日
        sheet.getRow(2).getCell(1).setCellValue(EoCompany.getCompany(args.getCompanyId()).getName());
        // The raw argument string is written as given. Validation only confirmed that it parses as
        // yyyy/MM/dd.
        sheet.getRow(3).getCell(1).setCellValue(args.getConstructionDate());

        // 明細
        List<Arrangement> arrangements = EoArrangement.findByCompanyIdAndDate(args.getCompanyId(),
                args.getConstructionDate());
        int rowIndex = START_ROW_INDEX;
        int number = 1;
        // With no arrangements the loop writes nothing and the sheet keeps only its header.
        for (Arrangement arrangement : arrangements) {
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            Row row = sheet.getRow(rowIndex++);
            // createOrSelectCell adds the cell when the copied template row has none in that
            // column.
            createOrSelectCell(row, 0).setCellValue(number++);
            createOrSelectCell(row, 1).setCellValue(arrangement.getSiteName());
            createOrSelectCell(row, 2).setCellValue(arrangement.getItem());
            createOrSelectCell(row, 3).setCellValue(arrangement.getQuantity());
        }

        // テンプレートシート削除
        wb.removeSheetAt(1);

        return wb;
    }

    @Override
    protected void validateArgsData() {
        try {
            // The checks run in order, and only the first failure is printed before the process
            // exits with status 1.
            if (args.getCompanyId() == 0) {
                throw new IllegalArgumentException("会社IDが設定されていません");
            }
            if (parseConstructionDate() == null) {
                throw new IllegalArgumentException("工事日が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
