/*
 * Builds a construction analysis over a date range. The header shows the period and, when given,
 * the section and the employee. createReports reads hours per construction code and overtime flag,
 * and folds consecutive details with the same code into one sheet row. It relies on details
 * arriving grouped by code, because a code that reappears after another one starts a new row. Each
 * row holds the site label, hours, overtime hours and days as hours / 8, and a totals row follows
 * the last detail.
 */
package controller;

import data.ArgsData;

import entity.CentralWorkingReportDetail;

import java.util.List;

import logic.EoCentralWorkingReportDetail;
import logic.EoEmployee;
import logic.EoSection;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

/**
 * 工事分析を作成する。工事コードごとに現場、時間、残業時間、日数（時間 / 8）を1行にし、最後に合計行を置く
 */
public class ConstructionAnalysisCreator extends AbstractReportCreator {

	private static final String TEMPLATE_FILE = "/ConstructionAnalysis.xls";
	private static final String SHEET_NAME = "工事分析";
	private static final String TEMPLATE_SHEET_NAME = "template";
	private static final int START_ROW_INDEX = 7;
	/**
	 * Template sheet rows: 1 is the detail row and 3 is the totals row.
	 */
	private static final int ROW_NUMBER = 1;
	private static final int ROW_NUMBER_TOTAL = 3;

	/** 本社、未登録現場の工事コード */
	private static final int MAIN_OFFICE_ID = 99999999;
	private static final int UNREGISTERED_ID = 99999998;

	public ConstructionAnalysisCreator(final ArgsData args) {
		this.args = args;
		super.readWorkBook(TEMPLATE_FILE);
	}

	/**
	 * 帳票を作成する
	 *
	 * @return 作成されたEXCELのworkbookインスタンスを返す
	 */
	public Workbook create() {
		// All six date parts must be positive. Section and user ID may be 0 and are passed on as
		// they are.
		validateArgsData();

		// 念のため設定
		SingletonS2ContainerFactory.setContainer(S2ContainerFactory
				.create("dao.dicon"));

		final Sheet sheet = wb.getSheet(SHEET_NAME);

		// 帳票ヘッダー部分作成
		createHeader(sheet);

		// 帳票明細部分作成
		createReports(sheet);

		// テンプレートシート削除
		wb.removeSheetAt(wb.getSheetIndex(TEMPLATE_SHEET_NAME));

		return wb;
	}

	/**
	 * 引数チェック
	 */
	protected void validateArgsData() {
		try {
			if (args.getYearFrom() <= 0) {
				throw new IllegalArgumentException("開始年が設定されていません");
			}
			if (args.getMonthFrom() <= 0) {
				throw new IllegalArgumentException("開始月が設定されていません");
			}
			if (args.getDayFrom() <= 0) {
				throw new IllegalArgumentException("開始日が設定されていません");
			}
			if (args.getYearTo() <= 0) {
				throw new IllegalArgumentException("終了年が設定されていません");
			}
			if (args.getMonthTo() <= 0) {
				throw new IllegalArgumentException("終了月が設定されていません");
			}
			if (args.getDayTo() <= 0) {
				throw new IllegalArgumentException("終了日が設定されていません");
			}
		} catch (final IllegalArgumentException e) {
			System.out.println(e);
			System.exit(1);
		}
	}

	/**
	 * 帳票のヘッダー（期間、処理区分、社員）を組み立てる
	 *
	 * @param sheet
	 *            出力対象のワークシート
	 */
	private void createHeader(final Sheet sheet) {
		sheet.getRow(2).getCell(1).setCellValue(
				args.getStartDateString() + " ～ " + args.getEndDateString());
		// A section or user ID of 0 leaves the header cell empty instead of looking the value up.
		sheet.getRow(3).getCell(1).setCellValue(
				args.getSectionId() == 0 ? "" : EoSection.getSection(
						args.getSectionId()).getName());
		sheet.getRow(4).getCell(1).setCellValue(
				args.getUserId() == 0 ? "" : EoEmployee.find(args.getUserId())
						.getName());
	}

	/**
	 * 工事コードごとの明細行と合計行を作成する
	 *
	 * @param sheet
	 *            出力対象のワークシート
	 */
	private void createReports(final Sheet sheet) {
		final Sheet tmpSheet = wb.getSheet(TEMPLATE_SHEET_NAME);

		// 工事コード・残業区分ごとの時間（工事コード順）
		final List<CentralWorkingReportDetail> details = EoCentralWorkingReportDetail
				.findConstructions(args.getStartDateString(),
						args.getEndDateString(), args.getSectionId(),
						args.getUserId());

		// rowIndex starts one above the first detail row because it is incremented before each new
		// row. oldCode -1 makes the first detail open a row unless its code is -1.
		int rowIndex = START_ROW_INDEX - 1;
		int oldCode = -1;
		float hours = 0;
		float overtimeHours = 0;
		float totalHours = 0;
		float totalOvertimeHours = 0;
		Row row = null;
		for (CentralWorkingReportDetail detail : details) {
			// 同じ工事コードの通常・残業の行は1行にまとめる
			if (detail.getConstructionCode() != oldCode) {
				rowIndex++;
				ExcelRowUtil.copyRow(tmpSheet.getRow(ROW_NUMBER), sheet, rowIndex);
				row = sheet.getRow(rowIndex);
				// No. counts from 1: index 7 gives 7 - 7 + 1 = 1.
				row.getCell(0).setCellValue(rowIndex - START_ROW_INDEX + 1);
				row.getCell(1).setCellValue(
						detail.getConstructionCode() == MAIN_OFFICE_ID ? "本社"
								: (detail.getConstructionCode() == UNREGISTERED_ID ? "未登録現場"
										: detail.getSiteName()));
				// Per-code sums are reset only when a new code starts; the grand totals keep
				// running.
				hours = 0;
				overtimeHours = 0;
				oldCode = detail.getConstructionCode();
			}
			// Every detail adds to the row's hours and the grand total. Only details with a
			// nonzero overtime flag also add to overtime.
			hours += detail.getWorkingHours();
			totalHours += detail.getWorkingHours();
			if (detail.getIsOvertime() != 0) {
				overtimeHours += detail.getWorkingHours();
				totalOvertimeHours += detail.getWorkingHours();
			}
			// The cells are rewritten after each detail, so after the last detail of a code they
			// hold its sums. For example, 8 normal and 2 overtime hours end as 10, 2 and 1.25
			// days.
			row.getCell(2).setCellValue(hours);
			row.getCell(3).setCellValue(overtimeHours);
			row.getCell(4).setCellValue(hours / 8);
		}

		// 合計
		rowIndex++;
		// With no details this totals row lands at index 7 with all zeros.
		ExcelRowUtil.copyRow(tmpSheet.getRow(ROW_NUMBER_TOTAL), sheet, rowIndex);
		final Row rowTotal = sheet.getRow(rowIndex);
		rowTotal.getCell(2).setCellValue(totalHours);
		rowTotal.getCell(3).setCellValue(totalOvertimeHours);
		// Days use float division, so 12 hours gives 1.5.
		rowTotal.getCell(4).setCellValue(totalHours / 8);
	}
}
