/*
 * Lists the equipment lent to one construction. The header gets the site name. Each item found for
 * the construction ID fills a copy of template row 0 from row index 5 with number, name, quantity,
 * lent date and, once returned, the return date. A final row copied from template row 2 holds the
 * count of items that have no return date.
 */
package controller;

import data.ArgsData;

import entity.ConstructionEquipment;

import java.util.List;

import logic.EoConstruction;
import logic.EoConstructionEquipment;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * 機材返却管理B表。工事に貸し出した機材を1行ずつ出力し（返却日は返却まで空欄）、
 * 最後に未返却の機材の件数を出力する
 */
public class ConstructionEquipmentReturnsCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/ConstructionEquipmentReturns.xls";
    private static final String SHEET_NAME = "機材返却管理B表";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 5;
    /** 明細の行 */
    private static final int DETAIL_ROW_NUMBER = 0;
    /** 未返却数の行 */
    private static final int COUNT_ROW_NUMBER = 2;

    public ConstructionEquipmentReturnsCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        // tmpSheet is read by name but removed later by position 1, so the template must be the
        // workbook's second sheet.
        Sheet tmpSheet = wb.getSheet(TEMPLATE_SHEET_NAME);

        // 現場名
        sheet.getRow(2).getCell(1).setCellValue(
                EoConstruction.getConstruction(args.getConstructionId()).getSiteName());

        // 明細
        List<ConstructionEquipment> equipments = EoConstructionEquipment.findByConstructionId(
                args.getConstructionId());
        int rowIndex = START_ROW_INDEX;
        // number runs separately from rowIndex and starts at 1 for the first item.
        int number = 1;
        int notReturned = 0;
        for (ConstructionEquipment equipment : equipments) {
            ExcelRowUtil.copyRow(tmpSheet.getRow(DETAIL_ROW_NUMBER), sheet, rowIndex);
            // rowIndex is post-incremented here, so after the loop it already points at the row
            // below the last item, where the count row goes.
            Row row = sheet.getRow(rowIndex++);
            createOrSelectCell(row, 0).setCellValue(number++);
            createOrSelectCell(row, 1).setCellValue(equipment.getName());
            createOrSelectCell(row, 2).setCellValue(equipment.getQuantity());
            createOrSelectCell(row, 3).setCellValue(FormatUtil.fomatDateToString(equipment.getLentDate()));
            // A null return date counts as not returned and leaves column 4 as it was copied from
            // the template.
            if (equipment.getReturnDate() == null) {
                notReturned++;
            } else {
                createOrSelectCell(row, 4).setCellValue(FormatUtil.fomatDateToString(equipment.getReturnDate()));
            }
        }

        // 未返却数
        ExcelRowUtil.copyRow(tmpSheet.getRow(COUNT_ROW_NUMBER), sheet, rowIndex);
        // Example: three items with one returned give detail rows 5 to 7 and a count of 2 in
        // column 4 of row 8. With no items, the count row sits at row 5 and shows 0.
        createOrSelectCell(sheet.getRow(rowIndex), 4).setCellValue(notReturned);

        // テンプレートシート削除
        wb.removeSheetAt(1);

        return wb;
    }

    @Override
    protected void validateArgsData() {
        // Only the construction ID is required; 0 prints the exception and exits with status 1.
        try {
            // 工事IDがない場合は例外スロー
            if (args.getConstructionId() == 0) {
                throw new IllegalArgumentException("工事IDが設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
