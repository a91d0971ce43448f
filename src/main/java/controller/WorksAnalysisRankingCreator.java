/*
 * Fills a template workbook with a ranking report and returns it. The constructor stores the
 * arguments and loads the template, and create() checks the date arguments. It then writes the
 * header: the print date, the date range, each filter's name and the chosen classification. Next
 * it writes one numbered row per record from EoWorksAnalysis.findWorksAnalysisRanking with
 * section, employee and rounded days, hours and rate. A closing row and a final row follow the
 * data, and the template sheet is dropped before the workbook is returned.
 */
package controller;

import data.ArgsData;

import entity.WorksAnalysis;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import logic.EoAttendanceSituation;
import logic.EoCentralReportInputItems;
import logic.EoConstruction;
import logic.EoEmployee;
import logic.EoSection;
import logic.EoWorksAnalysis;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

public class WorksAnalysisRankingCreator extends AbstractReportCreator {

	private static final String TEMPLATE_FILE =
		"/WorksAnalysisRanking.xls";
	private static final String SHEET_NAME = "業務分析ランキング";
	private static final String TEMPLATE_SHEET_NAME = "template";
	/**
	 * Zero-based index of the first data row; the No column is derived from it.
	 */
	private static final int START_ROW_INDEX = 17;
	/**
	 * Zero-based source rows in the template sheet: one for each data row, then the closing and
	 * final rows.
	 */
	private static final int ROW_NUMBER = 2;
	private static final int ROW_NUMBER_CLOSE = 6;
	private static final int ROW_NUMBER_LAST = 10;

	private static final DateFormat DATE_FORMAT = new SimpleDateFormat(
		"yyyy/MM/dd");

	/**
	 * Labels for selection kinds 1, 2 and 3 in createHeader, printed as the left half of row 14.
	 */
	private String WORKS_PLACE = "作業場所";
	private String WORKS_TYPE = "業種";
	private String WORKS_SECTION = "業務区分";

	// null時ID指定が999999999
	private long WORKS_NULL_ID = 999999999;

	/**
	 * Printed instead of a name when the selected id equals WORKS_NULL_ID, so no lookup is made
	 * for that id.
	 */
	private String NO_NAME = "---";

	/**
	 * args must be set before readWorkBook and create(), since every helper reads it.
	 */
	public WorksAnalysisRankingCreator(final ArgsData args) {
		this.args = args;
		super.readWorkBook(TEMPLATE_FILE);
	}

	/**
	 * 帳票を作成する
	 *
	 * @return 作成されたEXCELのworkbookインスタンスを返す
	 */
	public Workbook create() {
		// A failed check ends the process here, before the data container is set or any cell is
		// written.
		validateArgsData();

		// 念のため設定
		SingletonS2ContainerFactory.setContainer(S2ContainerFactory
				.create("dao.dicon"));

		final Sheet sheet = wb.getSheet(SHEET_NAME);

		// Must run before the template sheet is removed below, since createReports copies rows
		// from it; removal is by position, so the template must be the workbook's second sheet.
		setSheetValue(sheet);

		// テンプレートシート削除
		wb.removeSheetAt(1);

		return wb;
	}

	/**
	 * 引数チェック
	 */
	protected void validateArgsData() {
		// Any date part that is zero or negative prints the message and ends the process with
		// status 1, so create() stops before any cell is written.
		try {
			if (args.getYearFrom() <= 0) {
				throw new IllegalArgumentException("開始年が設定されていません");
			}
			if (args.getMonthFrom() <= 0) {
				throw new IllegalArgumentException("開始月が設定されていません");
			}
			if (args.getDayFrom() <= 0) {
				throw new IllegalArgumentException("開始月が設定されていません");
			}
			if (args.getYearTo() <= 0) {
				throw new IllegalArgumentException("終了年が設定されていません");
			}
			if (args.getMonthTo() <= 0) {
				throw new IllegalArgumentException("終了月が設定されていません");
			}
			if (args.getDayTo() <= 0) {
				throw new IllegalArgumentException("終了月が設定されていません");
			}
		} catch (final IllegalArgumentException e) {
			// Only the exceptions thrown above are caught; the message goes to standard output.
			System.out.println(e);
			System.exit(1);
		}
	}

	/**
	 * シートに表示するデータを集計
	 *
	 * @param sheet
	 *            出力対象のワークシート
	 */
	private void setSheetValue(final Sheet sheet) {

		// 帳票ヘッダー部分作成
		createHeader(sheet);

		// 帳票明細部分作成
		createReports(sheet);
	}

	/**
	 * 帳票のヘッダーを組み立てる
	 *
	 * @param sheet
	 *            出力対象のワークシート
	 */
	private void createHeader(final Sheet sheet) {
		sheet.getRow(0).getCell(4).setCellValue(DATE_FORMAT.format(new Date()));

		// Month and day are zero-padded to two digits and the year is not, so month 4 and day 1
		// end in "/04/01".
		final String searchStartDate = args.getYearFrom() + "/"
				+ String.format("%02d", args.getMonthFrom()) + "/"
				+ String.format("%02d", args.getDayFrom());
		final String searchEndDate = args.getYearTo() + "/"
				+ String.format("%02d", args.getMonthTo()) + "/"
				+ String.format("%02d", args.getDayTo());

		sheet.getRow(5)
				.getCell(2)
				.setCellValue(searchStartDate + " ～ " + searchEndDate);

		// An id of 0 leaves a filter cell blank; any other id is looked up in
		// EoCentralReportInputItems for its name.
		sheet.getRow(6).getCell(2).setCellValue(
				(args.getWorksPlace() == 0) ? "" : EoCentralReportInputItems
						.findById(args.getWorksPlace()).getName());
		sheet.getRow(7).getCell(2).setCellValue(
				(args.getWorksType() == 0) ? "" : EoCentralReportInputItems
						.findById(args.getWorksType()).getName());
		sheet.getRow(8).getCell(2).setCellValue(
				(args.getWorksSection() == 0) ? "" : EoCentralReportInputItems
						.findById(args.getWorksSection()).getName());
		// Status 0 or 999999 prints nothing; any other value prints its name.
		sheet.getRow(9).getCell(2).setCellValue(
				(args.getWorkingStatus() == 0 || args.getWorkingStatus() == 999999)
					? ""
					: EoAttendanceSituation.findById(args.getWorkingStatus())
					.getName());
		sheet.getRow(10)
				.getCell(2)
				.setCellValue(
				args.getSectionId() == 0 ? "" : EoSection.getSection(
					args.getSectionId())
						.getName());
		// An id of 0 prints nothing, three fixed ids print fixed labels, and other ids are looked
		// up for the site name.
		sheet.getRow(11)
				.getCell(2)
				.setCellValue(
				args.getConstructionId() == 0 ? "" : args
						.getConstructionId() == 99999999 ? "本社"
						: (args.getConstructionId() == 99999998 ? "未登録現場"
								: (args.getConstructionId() == 99999997 ? "全現場（本社以外）"
										: EoConstruction.getConstruction(
												args.getConstructionId())
												.getSiteName())));

		// Both start empty so an unknown kind still yields a printable line.
		String kindName = "";
		String classificationName = "";

		// The kind picks which selected id is described; for example kind 2 with a selected type
		// equal to WORKS_NULL_ID prints "業種 : ---".
		switch (args.getSelectWorksKind()) {
		case 1:
			kindName = WORKS_PLACE;
			classificationName = (args.getSelectWorksPlace() == WORKS_NULL_ID)
					? NO_NAME
					: EoCentralReportInputItems
							.findById(args.getSelectWorksPlace()).getName();
			break;
		case 2:
			kindName = WORKS_TYPE;
			classificationName = (args.getSelectWorksType() == WORKS_NULL_ID)
					? NO_NAME
					: EoCentralReportInputItems
							.findById(args.getSelectWorksType()).getName();
			break;
		case 3:
			kindName = WORKS_SECTION;
			classificationName = (args.getSelectWorksSection() == WORKS_NULL_ID)
					? NO_NAME
					: EoCentralReportInputItems
							.findById(args.getSelectWorksSection()).getName();
			break;
		default:
			// classificationName stays empty here, so row 14 reads "*** : ".
			kindName = "***";
			break;
		}

		sheet.getRow(14)
				.getCell(0)
				.setCellValue(kindName + " : " + classificationName);
	}

	/**
	 * 帳票を作成する
	 *
	 * @param sheet
	 *            出力対象のワークシート
	 */
	private void createReports(final Sheet sheet) {
		// Read before create() removes the template sheet.
		final Sheet tmpSheet = wb.getSheet(TEMPLATE_SHEET_NAME);

		// テンプレート行
		final Row templateRow = tmpSheet.getRow(ROW_NUMBER);
		final Row templateRowClose = tmpSheet.getRow(ROW_NUMBER_CLOSE);
		final Row templateRowLast = tmpSheet.getRow(ROW_NUMBER_LAST);

		// データ取得
		final List<WorksAnalysis> waList = EoWorksAnalysis
				.findWorksAnalysisRanking(
					                         args.getStartDateString(),
					                         args.getEndDateString(),
					                         args.getWorkingStatus(),
					                         args.getWorksPlace(),
					                         args.getWorksType(),
					                         args.getWorksSection(),
					                         args.getSectionId(),
					                         args.getConstructionId(),
					                         args.getUserId(),
					                         args.getSelectWorksKind(),
					                         args.getSelectWorksPlace(),
					                         args.getSelectWorksType(),
					                         args.getSelectWorksSection());

		// With an empty list no data rows are written and the closing row lands at
		// START_ROW_INDEX.
		int rowIndex = START_ROW_INDEX;
		if (waList.size() > 0) {
			for (WorksAnalysis wa : waList) {
				// 行生成
				final Row row = sheet.createRow(rowIndex);
				// コピー
				ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
				// セルの値設定
				createOrSelectCell(row, 0).setCellValue(rowIndex - START_ROW_INDEX + 1);	// No行
				// Section and employee names are looked up once per row from the record's ids.
				createOrSelectCell(row, 1).setCellValue(
						EoSection.getSection(wa.getSectionId()).getName());	// 班
				createOrSelectCell(row, 2).setCellValue(				// 社員
						EoEmployee.find(wa.getEmployeeId()).getName());
				// new BigDecimal(double) rounds the exact binary value, so a stored 1.005 becomes
				// 1.00 before being narrowed to float; hours are already a BigDecimal and are
				// rounded directly.
				createOrSelectCell(row, 3).setCellValue(
						new BigDecimal(wa.getWorkingDays())
								.setScale(2, RoundingMode.HALF_UP)
								.floatValue());
				createOrSelectCell(row, 4).setCellValue(
						wa.getWorkingHours().setScale(2, RoundingMode.HALF_UP)
								.floatValue());
				createOrSelectCell(row, 5).setCellValue(
						new BigDecimal(wa.getWorkingRate())
								.setScale(2, RoundingMode.HALF_UP)
								.floatValue());

				// Advancing after each row leaves rowIndex one past the last data row, where the
				// closing rows go.
				rowIndex++;
			}
		}
		// コピー
		ExcelRowUtil.copyRow(templateRowClose, sheet, rowIndex);
		// The closing row was copied at rowIndex just above and the final row follows it directly,
		// with no gap.
		ExcelRowUtil.copyRow(templateRowLast, sheet, rowIndex + 1);
	}
}
