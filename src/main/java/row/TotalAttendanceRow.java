/*
 * Builds the totals row of the attendance sheet at rowIndex. It writes a 合計 label in the name
 * column. Then, for each date column and the one column after them, it writes the sum of every
 * numeric cell in the rows above it, starting at FIRST_ROW_INDEX, using the TOTAL style.
 */
package row;

import cellstyle.ConstructionAttendancesCellStyles;

import data.ArgsData;

import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * 出面確認表の日ごとの出面人数の合計行を作成するクラス
 */
public class TotalAttendanceRow {

    private Sheet sheet;
    private ArgsData args;
    private Map<String, CellStyle> styles;
    private int rowIndex;

    public TotalAttendanceRow(Sheet sheet, ArgsData args, Map<String, CellStyle> styles,
            int rowIndex) {
        this.sheet = sheet;
        this.args = args;
        this.styles = styles;
        this.rowIndex = rowIndex;
    }

    /**
     * 作業員の行の各列（各日と計）を合計した行を作成する
     */
    public void create() {
        Row row = sheet.createRow(rowIndex);
        Cell label = row.createCell(DateHeaderRows.NAME_COL_INDEX);
        label.setCellStyle(styles.get(ConstructionAttendancesCellStyles.TOTAL));
        label.setCellValue("合計");

        // lastCol is one past the last date column, so the <= loop also sums the 計 column; four
        // dates give five summed columns, the fifth being 計.
        int lastCol = DateHeaderRows.START_COL_INDEX + DateHeaderRows.getDates(args).size();
        for (int col = DateHeaderRows.START_COL_INDEX; col <= lastCol; col++) {
            double total = 0;
            // Every row from FIRST_ROW_INDEX to rowIndex - 1 must exist, because getRow's result
            // is used without a null check.
            for (int i = DateHeaderRows.FIRST_ROW_INDEX; i < rowIndex; i++) {
                Cell cell = sheet.getRow(i).getCell(col);
                // Blank and text cells add nothing, so a day nobody worked gets a written 0 rather
                // than an empty cell.
                if (cell != null && cell.getCellTypeEnum() == CellType.NUMERIC) {
                    total += cell.getNumericCellValue();
                }
            }
            Cell cell = row.createCell(col);
            cell.setCellStyle(styles.get(ConstructionAttendancesCellStyles.TOTAL));
            cell.setCellValue(total);
        }
    }
}
