/*
 * Lists every central-report input item. Each item gets one row copied from the template sheet's
 * second row, starting at row 3, with a running number, the kind name and the item name. Kind
 * codes 1 to 3 are turned into names through KIND_NAMES, and any other code is left blank. The
 * template sheet is removed before returning.
 */
package controller;

import data.ArgsData;

import entity.CentralReportInputItems;

import java.util.List;

import logic.EoCentralReportInputItems;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

/**
 * 中央報告日報入力項目の一覧を作成します。
 */
public class CentralReportInputItemsCreator extends AbstractReportCreator {
	private static final String TEMPLATE_FILE = "/CentralReportInputItems.xls"; // 入力項目一覧テンプレート
	private static final String SHEET_NAME = "中央報告日報入力項目";
	private static final String TEMPLATE_SHEET_NAME = "template";

	/** 開始行 */
	private static final int START_ROW_INDEX = 3;
	/** 項目の行 */
	private static final int NORMAL_ROW_NUMBER = 1;

	/** 種類名（1:作業場所 2:作業種別 3:作業区分） */
	private static final String[] KIND_NAMES = {"", "作業場所", "作業種別", "作業区分"};

	/**
	 * Validation is empty, so any arguments are accepted.
	 */
	public CentralReportInputItemsCreator(ArgsData args) {
		this.args = args;
		super.readWorkBook(TEMPLATE_FILE);
	}

	@Override
	public Workbook create() {
		// DIコンテナの作成
		SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

		Sheet sheet = wb.getSheet(SHEET_NAME);
		// 全入力項目（種類、ID の順）
		List<CentralReportInputItems> items = EoCentralReportInputItems.findAll();
		// The item pattern is template row 1, not row 0.
		Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(NORMAL_ROW_NUMBER);

		int rowIndex = START_ROW_INDEX;
		for (CentralReportInputItems item : items) {
			ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
			Row row = sheet.getRow(rowIndex);
			// The number is rowIndex minus 2, so row 3 gets 1 and row 4 gets 2.
			row.getCell(0).setCellValue(rowIndex - (START_ROW_INDEX - 1)); // No.
			// Index 0 of KIND_NAMES is an empty placeholder. The bounds check turns codes of 0 or
			// less, or 4 and above, into a blank instead of an index error.
			row.getCell(1).setCellValue(
					item.getKind() > 0 && item.getKind() < KIND_NAMES.length ? KIND_NAMES[item.getKind()] : ""); // 種類
			row.getCell(2).setCellValue(item.getName()); // 名称
			rowIndex++;
		}

		// テンプレートを削除
		wb.removeSheetAt(1);

		// Returns the workbook with the list sheet filled and the second sheet deleted.
		return wb;
	}

	/**
	 * 引数データ値チェック（必須の引数なし）
	 */
	@Override
	protected void validateArgsData() {
	}
}
