/*
 * Fills a template workbook with a classification report and returns it. The constructor stores
 * the arguments and loads the template into the inherited workbook. create() then checks the date
 * arguments, writes the header cells, and writes one detail row per record from EoWorksAnalysis.
 * For each row it picks a template row by whether the place or type changed from the previous
 * record. Type and section figures are summed into a total row, a closing row follows, and the
 * template sheet is dropped before the workbook is returned.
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

public class WorksAnalysisClassificationListCreator extends AbstractReportCreator {

	/**
	 * Loaded in the constructor; the workbook must hold a sheet named SHEET_NAME for output and
	 * one named TEMPLATE_SHEET_NAME whose rows are copied.
	 */
	private static final String TEMPLATE_FILE =
		"/WorksAnalysisClassificationList.xls";
	private static final String SHEET_NAME = "業務マスタ";
	private static final String TEMPLATE_SHEET_NAME = "template";
	/**
	 * Zero-based index of the first detail row; the rows above it belong to the header written by
	 * createHeader.
	 */
	private static final int START_ROW_INDEX = 9;
	/**
	 * Zero-based indices of the source rows in the template sheet, one for each row style used by
	 * createReports.
	 */
	private static final int ROW_NUMBER_NEW_PLACE = 2;
	private static final int ROW_NUMBER_NEW_TYPE = 6;
	private static final int ROW_NUMBER_SAME_TYPE = 10;
	private static final int ROW_NUMBER_TOTAL = 14;
	private static final int ROW_NUMBER_LAST = 18;

	private static final DateFormat DATE_FORMAT = new SimpleDateFormat(
		"yyyy/MM/dd");

	/**
	 * args must be set here because create() and every helper read it; readWorkBook fills the wb
	 * field used later.
	 */
	public WorksAnalysisClassificationListCreator(final ArgsData args) {
		this.args = args;
		super.readWorkBook(TEMPLATE_FILE);
	}

	/**
	 * 帳票を作成する
	 *
	 * @return 作成されたEXCELのworkbookインスタンスを返す
	 */
	public Workbook create() {
		// Runs first because a failed check ends the process before the data container or any
		// sheet is touched.
		validateArgsData();

		// 念のため設定
		SingletonS2ContainerFactory.setContainer(S2ContainerFactory
				.create("dao.dicon"));

		final Sheet sheet = wb.getSheet(SHEET_NAME);

		// Must run before the template sheet is removed below, because createReports copies rows
		// from it; removal is by position, so the template has to be the workbook's second sheet.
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
		// status 1, so create() never reaches the sheet. Only positivity is checked here, not
		// ranges.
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
			// Only the exceptions thrown just above are caught; the message goes to standard
			// output.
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
		// A user id of 0 leaves the section and name cells blank; otherwise the employee is looked
		// up once for each cell.
		sheet.getRow(0).getCell(7).setCellValue(DATE_FORMAT.format(new Date()));
		sheet.getRow(4).getCell(2).setCellValue(
		args.getUserId() == 0 ? "" : EoEmployee.find(args.getUserId())
				.getSectionName());

		sheet.getRow(4).getCell(7).setCellValue(
			args.getUserId() == 0 ? "" : EoEmployee.find(args.getUserId())
					.getName());

		// Month and day are zero-padded to two digits while the year is printed as is, so month 4
		// and day 1 end in "/04/01".
		final String searchStartDate = args.getYearFrom() + "/"
				+ String.format("%02d", args.getMonthFrom()) + "/"
				+ String.format("%02d", args.getDayFrom());
		final String searchEndDate = args.getYearTo() + "/"
				+ String.format("%02d", args.getMonthTo()) + "/"
				+ String.format("%02d", args.getDayTo());

		sheet.getRow(5)
				.getCell(2)
				.setCellValue(searchStartDate + " ～ " + searchEndDate);
		// A status of 0 or 999999 leaves the cell blank; any other value is resolved to its name
		// through EoAttendanceSituation.
		sheet.getRow(5).getCell(7).setCellValue(
		(args.getWorkingStatus() == 0 || args.getWorkingStatus() == 999999)
			? ""
			: EoAttendanceSituation.findById(args.getWorkingStatus())
					.getName());
		sheet.getRow(6)
				.getCell(2)
				.setCellValue(
				args.getSectionId() == 0 ? "" : EoSection.getSection(
					args.getSectionId())
					.getName());
		// An id of 0 leaves the cell blank, three fixed ids map to fixed labels, and only other
		// ids are looked up for a site name.
		sheet.getRow(6)
				.getCell(7)
				.setCellValue(
				args.getConstructionId() == 0 ? "" : args
						.getConstructionId() == 99999999 ? "本社"
						: (args.getConstructionId() == 99999998 ? "未登録現場"
								: (args.getConstructionId() == 99999997 ? "全現場（本社以外）"
										: EoConstruction.getConstruction(
												args.getConstructionId())
												.getSiteName())));
	}

	/**
	 * 帳票を作成する
	 *
	 * @param sheet
	 *            出力対象のワークシート
	 */
	private void createReports(final Sheet sheet) {
		// Template rows are read here, before create() removes the template sheet.
		final Sheet tmpSheet = wb.getSheet(TEMPLATE_SHEET_NAME);

		// テンプレート行
		final Row templateRowSameType = tmpSheet.getRow(ROW_NUMBER_SAME_TYPE);	// 作業場所・業種が前行と同じ行
		final Row templateRowNewType = tmpSheet.getRow(ROW_NUMBER_NEW_TYPE);	// 作業場所が前行と同じで業種が変わる行
		final Row templateRowNewPlace = tmpSheet.getRow(ROW_NUMBER_NEW_PLACE);	// 作業場所が変わる行
		final Row templateRowTotal = tmpSheet.getRow(ROW_NUMBER_TOTAL);	// 合計
		final Row templateRowLast = tmpSheet.getRow(ROW_NUMBER_LAST);	// 末尾行

		// データ取得
		final List<WorksAnalysis> waList = EoWorksAnalysis
				.findWorksAnalysisClassificationList(
					                         args.getStartDateString(),
					                         args.getEndDateString(),
					                         args.getWorkingStatus(),
					                         args.getWorksPlace(),
					                         args.getWorksType(),
					                         args.getWorksSection(),
					                         args.getSectionId(),
					                         args.getConstructionId(),
					                         args.getUserId());

		// Each record is compared only with the one before it, so records of one place or type
		// merge only when adjacent in waList; starting at 0 sends the first record to the
		// new-place branch unless its place id is itself 0.
		int oldPlace = 0;
		int oldType = 0;
		// Row number within a place: set to 1 on a new place, written, then incremented, so the
		// third row of a place shows 3.
		int number = 0;
		int rowIndex = START_ROW_INDEX;
		// Type totals grow only on rows that print type figures, so a type spanning several
		// section rows is counted once; section totals grow on every row.
		double totalTypeDays = 0.0;
		double totalTypeHours = 0.0;
		double totalTypeRate = 0.0;
		double totalSectionDays = 0.0;
		double totalSectionHours = 0.0;
		double totalSectionRate = 0.0;
		// With an empty list no detail rows are written and the total row lands at START_ROW_INDEX
		// with every total 0.
		if (waList.size() > 0) {
		for (WorksAnalysis wa : waList) {
			// 行生成
			final Row row = sheet.createRow(rowIndex);
			// 現在のセルコピー位置の場所により、行のコピーを変える
			if (oldPlace == wa.getWorksPlaceId()) {
				// A type change is only checked within the same place. A new place always takes
				// templateRowNewPlace, even if its type id matches the previous row.
				if (oldType == wa.getWorksTypeId()) {
					// コピー
					ExcelRowUtil.copyRow(templateRowSameType, sheet, rowIndex);
					// セルの値設定
					createOrSelectCell(row, 0).setCellValue(number);

				} else {
					// コピー
					ExcelRowUtil.copyRow(templateRowNewType, sheet, rowIndex);
					// セルの値設定
					createOrSelectCell(row, 0).setCellValue(number);
					// Type columns 2 to 5 are filled only when the type changes; same-type rows
					// leave them to the template row.
					createOrSelectCell(row, 2).setCellValue(
							wa.getWorksTypeName());
					// new BigDecimal(double) keeps the exact binary value before rounding, so a
					// stored 1.005 becomes 1.00, not 1.01; the result is then narrowed to float.
					createOrSelectCell(row, 3).setCellValue(
							new BigDecimal(wa.getWorksTypeDays())
									.setScale(2, RoundingMode.HALF_UP)
									.floatValue());
					// Hours are already a BigDecimal, so they are rounded directly.
					createOrSelectCell(row, 4).setCellValue(
							wa.getWorksTypeHours()
									.setScale(2, RoundingMode.HALF_UP)
									.floatValue());
					createOrSelectCell(row, 5).setCellValue(
							new BigDecimal(wa.getWorksTypeRate())
									.setScale(2, RoundingMode.HALF_UP)
									.floatValue());

					// Sums use the unrounded values, so a total can differ slightly from the sum
					// of the rounded cells above it.
					totalTypeDays += wa.getWorksTypeDays();
					totalTypeHours += wa.getWorksTypeHours().doubleValue();
					totalTypeRate += wa.getWorksTypeRate();
				}
			} else {
				// コピー
				ExcelRowUtil.copyRow(templateRowNewPlace, sheet, rowIndex);
				// セルの値設定
				number = 1;
				// Column 1, the place name, is written only on this branch, so it appears once at
				// the top of each place group.
				createOrSelectCell(row, 0).setCellValue(
						number);
				createOrSelectCell(row, 1).setCellValue(
						wa.getWorksPlaceName());
				createOrSelectCell(row, 2).setCellValue(
						wa.getWorksTypeName());
				createOrSelectCell(row, 3).setCellValue(
						new BigDecimal(wa.getWorksTypeDays())
								.setScale(2, RoundingMode.HALF_UP)
								.floatValue());
				createOrSelectCell(row, 4).setCellValue(
						wa.getWorksTypeHours()
								.setScale(2, RoundingMode.HALF_UP)
								.floatValue());
				createOrSelectCell(row, 5).setCellValue(
						new BigDecimal(wa.getWorksTypeRate())
								.setScale(2, RoundingMode.HALF_UP)
								.floatValue());

				totalTypeDays += wa.getWorksTypeDays();
				totalTypeHours += wa.getWorksTypeHours().doubleValue();
				totalTypeRate += wa.getWorksTypeRate();
			}
			// セルの値設定
			createOrSelectCell(row, 6).setCellValue(
					wa.getWorksSectionName());
			// Section columns 6 and 8 to 10 are written on every row whichever branch ran; column
			// 7 is not written here.
			createOrSelectCell(row, 8).setCellValue(
					new BigDecimal(wa.getWorksSectionDays())
							.setScale(2, RoundingMode.HALF_UP)
							.floatValue());
			createOrSelectCell(row, 9).setCellValue(
					wa.getWorksSectionHours()
							.setScale(2, RoundingMode.HALF_UP)
							.floatValue());
			createOrSelectCell(row, 10).setCellValue(
					new BigDecimal(wa.getWorksSectionRate())
							.setScale(2, RoundingMode.HALF_UP)
							.floatValue());

			totalSectionDays += wa.getWorksSectionDays();
			totalSectionHours += wa.getWorksSectionHours().doubleValue();
			totalSectionRate += wa.getWorksSectionRate();

			// Saved after the row is written so the next record is compared against this one.
			oldPlace = wa.getWorksPlaceId();
			oldType = wa.getWorksTypeId();
			number++;
			rowIndex++;
		}
		}
		// 行生成
		final Row rowTotal = sheet.createRow(rowIndex);
		// コピー
		ExcelRowUtil.copyRow(templateRowTotal, sheet, rowIndex);
		// セルの値設定
		createOrSelectCell(rowTotal, 3).setCellValue(totalTypeDays);
		createOrSelectCell(rowTotal, 4).setCellValue(totalTypeHours);
		createOrSelectCell(rowTotal, 5).setCellValue(totalTypeRate);
		createOrSelectCell(rowTotal, 8).setCellValue(totalSectionDays);
		createOrSelectCell(rowTotal, 9).setCellValue(totalSectionHours);
		// After the totals, the closing template row is copied to rowIndex + 2, leaving one row
		// between it and the total row.
		createOrSelectCell(rowTotal, 10).setCellValue(totalSectionRate);

		// コピー
		ExcelRowUtil.copyRow(templateRowLast, sheet, rowIndex + 2);
	}
}
