/*
 * Builds the work plan sheet for one section on one date. After the arguments are checked, the
 * Seasar DI container is set up from dao.dicon before any Eo lookup runs. The header gets the
 * section name and the date with its weekday. Each work detail found for that section and date is
 * then written into a copy of the template detail row, starting at row index 5. Finally the
 * template sheet is dropped.
 */
package controller;

import data.ArgsData;

import entity.CentralWorkingReportDetail;

import java.util.Date;
import java.util.List;

import logic.EoCentralWorkingReportDetail;
import logic.EoSection;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * 中央作業日報(作業予定表)を作成します。
 */
public class CentralWorkingPlansCreator extends AbstractReportCreator {
	private static final String TEMPLATE_FILE = "/CentralWorkingPlans.xls"; // 作業予定表テンプレート
	private static final String SHEET_NAME = "作業予定表";
	private static final String TEMPLATE_SHEET_NAME = "template";

	/** 開始行 */
	private static final int START_ROW_INDEX = 5;
	/** 明細の行 */
	private static final int NORMAL_ROW_NUMBER = 1;

	public CentralWorkingPlansCreator(ArgsData args) {
		this.args = args;
		super.readWorkBook(TEMPLATE_FILE);
	}

	/**
	 * Validation runs first and ends the process on bad input, so the steps below can assume a
	 * section ID and start year, month and day are set.
	 */
	@Override
	public Workbook create() {
		// 入力内容を確認
		this.validateArgsData();
		// DIコンテナの作成
		SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

		Sheet sheet = wb.getSheet(SHEET_NAME);
		// Only the start date is used, so the plan covers that single day.
		Date workingDate = args.getStartDate();

		// ヘッダ（処理区分、予定日）
		sheet.getRow(2).getCell(1).setCellValue(EoSection.getSection(args.getSectionId()).getName());
		sheet.getRow(2).getCell(4).setCellValue(new StringBuilder().append(FormatUtil.fomatDateToString(workingDate))
				.append("（").append(FormatUtil.getWeekString(workingDate)).append("）").toString());

		// 処理区分の社員の予定日の作業明細
		List<CentralWorkingReportDetail> details = EoCentralWorkingReportDetail.findBySectionIdAndWorkingDate(args.getSectionId(), workingDate);
		// Row 1 of the template sheet is the styled detail row that every plan line is copied
		// from.
		Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(NORMAL_ROW_NUMBER);

		int rowIndex = START_ROW_INDEX;
		for (CentralWorkingReportDetail detail : details) {
			// getRow on the next line depends on copyRow having created the row at rowIndex.
			ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
			Row row = sheet.getRow(rowIndex);
			// The number counts from 1: row index 5 gives 5 - (5 - 1) = 1, and index 6 gives 2.
			row.getCell(0).setCellValue(rowIndex - (START_ROW_INDEX - 1)); // No.
			row.getCell(1).setCellValue(detail.getEmployeeName()); // 社員名
			row.getCell(2).setCellValue(detail.getWorksPlace()); // 作業場所
			// Construction code 99999999 is shown as 本社 and 99999998 as 未登録現場; any other code
			// shows the site name.
			row.getCell(3).setCellValue(
					99999999 == detail.getConstructionCode() ? "本社" : 99999998 == detail.getConstructionCode() ? "未登録現場" : detail.getSiteName()); // 現場名
			row.getCell(4).setCellValue(detail.getWorksType()); // 作業種別
			row.getCell(5).setCellValue(detail.getWorksSection()); // 作業区分
			row.getCell(6).setCellValue(detail.getRemarks()); // 備考
			rowIndex++;
		}

		// テンプレートを削除
		wb.removeSheetAt(1);

		// The template was removed by position 1, so it must be the workbook's second sheet.
		return wb;
	}

	/**
	 * 引数データ値チェック
	 */
	@Override
	protected void validateArgsData() {
		// Checks stop at the first failure. A section ID of 0 or a non-positive year, month or day
		// prints the exception and exits the JVM with status 1 instead of returning.
		try {
			if (args.getSectionId() == 0) {
				throw new IllegalArgumentException("処理区分が設定されていません");
			} else if (args.getYearFrom() <= 0) {
				throw new IllegalArgumentException("開始年が設定されていません");
			} else if (args.getMonthFrom() <= 0) {
				throw new IllegalArgumentException("開始月が設定されていません");
			} else if (args.getDayFrom() <= 0) {
				throw new IllegalArgumentException("開始日が設定されていません");
			}
		} catch (IllegalArgumentException e) {
			System.out.println(e);
			System.exit(1);
		}
	}
}
