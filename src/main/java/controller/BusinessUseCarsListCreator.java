/*
 * Lists the cars with owner type 1 (main office). Each car gets one row copied from the template's
 * first row, starting at row 3, with its number and name. The template sheet is then deleted. No
 * arguments are required, so create does no validation.
 */
package controller;

import data.ArgsData;

import entity.MainOfficeCar;

import java.util.List;

import logic.EoMainOfficeCar;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

/**
 * 社用車一覧表を作成する。本社所有の車を1台1行で出力する
 */
public class BusinessUseCarsListCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/BusinessUseCarsList.xls";
    private static final String SHEET_NAME = "社用車一覧表";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 車所有区分：本社 */
    private static final int OWNER_TYPE_MAIN_OFFICE = 1;

    /** 明細の開始行 */
    private static final int START_ROW_INDEX = 3;
    /** 明細のテンプレート行 */
    private static final int DETAIL_ROW_NUMBER = 0;

    public BusinessUseCarsListCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(DETAIL_ROW_NUMBER);

        // Only cars whose owner type equals the main-office constant are fetched, and rows follow
        // the order the query returns.
        List<MainOfficeCar> cars = EoMainOfficeCar.findByOwnerType(OWNER_TYPE_MAIN_OFFICE);

        int rowIndex = START_ROW_INDEX;
        for (MainOfficeCar car : cars) {
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            // getCell has no fallback here, so the template row must supply cells 0 and 1 for
            // copyRow to create them.
            sheet.getRow(rowIndex).getCell(0).setCellValue(car.getCarNumber()); // 車番号
            sheet.getRow(rowIndex).getCell(1).setCellValue(car.getName()); // 車名
            // The index moves on only after both cells are set, so the number and the name land in
            // the same row.
            rowIndex++;
        }

        // テンプレートシート削除
        wb.removeSheetAt(wb.getSheetIndex(TEMPLATE_SHEET_NAME));

        return wb;
    }

    @Override
    protected void validateArgsData() {
        // 必須の引数はない
    }
}
