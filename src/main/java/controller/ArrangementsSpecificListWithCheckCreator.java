/*
 * Reuses the arrangement list creation with its own template and sheet, and overrides setRow to
 * add a check column after the five base columns.
 */
package controller;

import data.ArgsData;

import entity.Arrangement;

import org.apache.poi.ss.usermodel.Row;

/**
 * 手配一覧表(チェック付き)。手配一覧表にチェック列を加え、チェック済みの手配に○を付ける
 */
public class ArrangementsSpecificListWithCheckCreator extends ArrangementsSpecificListCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/ArrangementsSpecificListWithCheck.xls";
    private static final String SHEET_NAME = "手配一覧表(チェック付き)";

    public ArrangementsSpecificListWithCheckCreator(ArgsData args) {
        super(args, TEMPLATE_FILE, SHEET_NAME);
    }

    @Override
    protected void setRow(Row row, Arrangement arrangement) {
        super.setRow(row, arrangement);
        // A checked value of exactly 1 shows ○. Any other value leaves the cell blank.
        createOrSelectCell(row, 5).setCellValue(arrangement.getChecked() == 1 ? "○" : "");
    }
}
