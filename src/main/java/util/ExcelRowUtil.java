/*
 * Copies a template row onto a sheet row, reusing the row at rowIndex or creating it. It sets the
 * row's height and, for each non-null template cell, the same style and a value chosen by the
 * cell's type.
 */
package util;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Excel行のユーティリティクラス
 */
public class ExcelRowUtil {

    /**
     * テンプレート行の高さ、スタイル、値をシートの指定行にコピーする。行がない場合は作成する
     *
     * @param template テンプレート行
     * @param sheet コピー先シート
     * @param rowIndex コピー先行番号
     */
    public static void copyRow(Row template, Sheet sheet, int rowIndex) {
        Row row = sheet.getRow(rowIndex);
        if (row == null) {
            row = sheet.createRow(rowIndex);
        }
        row.setHeight(template.getHeight());
        // getFirstCellNum is -1 for a row with no cells, so i >= 0 ends the loop at once;
        // getLastCellNum is one past the last cell, hence <.
        for (int i = template.getFirstCellNum(); i >= 0 && i < template.getLastCellNum(); i++) {
            Cell src = template.getCell(i);
            if (src == null) {
                continue;
            }
            Cell dest = row.getCell(i);
            if (dest == null) {
                dest = row.createCell(i);
            }
            dest.setCellStyle(src.getCellStyle());
            switch (src.getCellTypeEnum()) {
                case STRING:
                    dest.setCellValue(src.getRichStringCellValue());
                    break;
                case NUMERIC:
                    dest.setCellValue(src.getNumericCellValue());
                    break;
                case BOOLEAN:
                    dest.setCellValue(src.getBooleanCellValue());
                    break;
                // The formula text is copied unchanged, so its cell references are not moved to
                // the new row.
                case FORMULA:
                    dest.setCellFormula(src.getCellFormula());
                    break;
                // Blank, error and other types make the destination cell blank, clearing any value
                // it already held.
                default:
                    dest.setCellType(CellType.BLANK);
                    break;
            }
        }
    }
}
