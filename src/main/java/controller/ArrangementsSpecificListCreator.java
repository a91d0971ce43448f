/*
 * Fills the arrangement list for a date range, optionally limited to one company. The header shows
 * the range and the company name, and each arrangement in the period becomes one row copied from
 * the template, starting at row 6. Rows are filled through setRow, which subclasses override to
 * add columns. The protected constructor lets them use another template file and output sheet
 * while reusing create. A company ID of 0 means all companies, both in the header and in the
 * query.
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
import util.FormatUtil;

/**
 * 手配一覧表。期間内の手配を日付順に1行ずつ出力する（会社ID 0 は全社）
 */
public class ArrangementsSpecificListCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/ArrangementsSpecificList.xls";
    private static final String SHEET_NAME = "手配一覧表";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 6;

    /** 出力先のシート名 */
    private final String sheetName;

    /**
     * Uses the default template and sheet name.
     */
    public ArrangementsSpecificListCreator(ArgsData args) {
        this(args, TEMPLATE_FILE, SHEET_NAME);
    }

    /**
     * テンプレートとシート名を指定して作成する（チェック付きの手配一覧表）
     */
    protected ArrangementsSpecificListCreator(ArgsData args, String templateFile, String sheetName) {
        // args is assigned before readWorkBook because the validation it triggers reads args.
        this.args = args;
        this.sheetName = sheetName;
        super.readWorkBook(templateFile);
    }

    @Override
    public Workbook create() {
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        // The sheet is chosen by the constructor argument, so a subclass template must contain a
        // sheet with that name.
        Sheet sheet = wb.getSheet(sheetName);
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(0);

        // 期間と会社名
        sheet.getRow(2).getCell(1).setCellValue(args.getStartDateString() + " ～ " + args.getEndDateString());
        // A company ID of 0 shows 全て and skips the company lookup, which would have no company to
        // find.
        sheet.getRow(3).getCell(1).setCellValue(
                args.getCompanyId() == 0 ? "全て" : EoCompany.getCompany(args.getCompanyId()).getName());

        // 明細
        List<Arrangement> arrangements = EoArrangement.findByPeriod(args.getStartDateString(),
                args.getEndDateString(), args.getCompanyId());
        int rowIndex = START_ROW_INDEX;
        for (Arrangement arrangement : arrangements) {
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            // Each row is copied from the template before setRow fills it, so the filled cells
            // keep the template's formatting.
            setRow(sheet.getRow(rowIndex++), arrangement);
        }

        // テンプレートシート削除
        wb.removeSheetAt(1);

        return wb;
    }

    /**
     * 手配1件の日付、会社、現場、品目、数量を設定する
     */
    protected void setRow(Row row, Arrangement arrangement) {
        // Fills columns 0 to 4 in the order date, company, site, item, quantity. Overrides add
        // columns after these.
        createOrSelectCell(row, 0).setCellValue(FormatUtil.fomatDateToString(arrangement.getArrangementDate()));
        createOrSelectCell(row, 1).setCellValue(arrangement.getCompanyName());
        createOrSelectCell(row, 2).setCellValue(arrangement.getSiteName());
        createOrSelectCell(row, 3).setCellValue(arrangement.getItem());
        createOrSelectCell(row, 4).setCellValue(arrangement.getQuantity());
    }

    @Override
    protected void validateArgsData() {
        try {
            // An empty string counts as unset. The end date is checked only when the start date is
            // present, and the first failure is printed before the process exits with status 1.
            if (args.getStartDateString().isEmpty()) {
                throw new IllegalArgumentException("開始年月日が設定されていません");
            } else if (args.getEndDateString().isEmpty()) {
                throw new IllegalArgumentException("終了年月日が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
