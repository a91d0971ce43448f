/*
 * Builds one attendance list sheet covering every record the query returns for the user, period,
 * site, status and section. create() validates the arguments and clones the first sheet. It then
 * fills the header with createHeader and the rows with createReports, renames the clone and
 * removes the two sheets before it. createReports copies row patterns from the template sheet and
 * writes one row per listed record from a shared row index. It ends with createTotalRow's sum over
 * the hours column, and section and employee name are written only when the employee changes from
 * the previous printed row.
 */
package controller;

import data.ArgsData;

import entity.CentralWorkingReportDetail;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import logic.EoAttendanceSituation;
import logic.EoCentralWorkingReportDetail;
import logic.EoCompany;
import logic.EoConstruction;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

public class CentralEmployeeReportsTypeAtMonthCreator extends AbstractReportCreator {
	private static final String TEMPLATE_FILE = "/CentralEmployeeReportsTypeAtMonth.xls"; // 会社作業員一覧テンプレート(種別with日付)
	/**
	 * create() finds the clone by this name plus " (2)", so it must match the name of sheet 0 in
	 * the template file.
	 */
	private static final String SHEET_NAME = "本社出面一覧";
	/**
	 * Detail and total rows are copied from this sheet by name, so it must exist until the report
	 * sheet is filled.
	 */
	private static final String TEMPLATE_SHEET_NAME = "template";

	/** 開始行index */
	private static final int startRowIndex = 5;
	/** 通常の行 */
	private static final int NORMAL_ROW_NUMBER = 1;
	/** 同日アリの行 */
	private static final int SAME_DATE_ROW_NUMBER = 3;

	/** 閉じの行 */
	private static final int CLOSE_ROW_NUMBER = 5;

	/**
	 * Next row to write; createReports resets it and advances it once per printed row.
	 */
	private int _rowIndex;

	public CentralEmployeeReportsTypeAtMonthCreator(ArgsData args) {
		super.args = args;
		super.readWorkBook(TEMPLATE_FILE);
	}

	/**
	 * There is a single clone, so it is at index 2 after the sheets at indexes 0 and 1. strDate
	 * and endDate go to the query unpadded, e.g. "2023/4/01".
	 */
	@Override
	public Workbook create() {
		// 入力内容を確認
		this.validateArgsData();
		// DIコンテナの作成
		SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));
		// 変数
		String strDate = new StringBuilder().append(args.getYearFrom()).append("/").append(args.getMonthFrom()).append("/01").toString();
		String endDate = new StringBuilder().append(args.getYearTo()).append("/").append(args.getMonthTo()).append("/01").toString();
		// シートコピー
		wb.cloneSheet(0);
		// シートを取得
		Sheet sheet = wb.getSheet(SHEET_NAME + " (2)");

		// ヘッダ作成
		createHeader(sheet);
		// 帳票作成
		createReports(sheet, strDate, endDate);
		// シートの名前を変更
		wb.setSheetName(2, "本社出面");

		// 不要なシートを削除する
		wb.removeSheetAt(1);
		// Both earlier sheets are removed in every case, since the filled clone always remains.
		wb.removeSheetAt(0);

		return wb;
	}

	/**
	 * 引数データ値チェック
	 */
	@Override
	protected void validateArgsData() {
		// Only the start year and month are checked. If either is 0, the message is printed and
		// the process exits with status 1.
		try {
			if (args.getYearFrom() == 0) {
				throw new IllegalArgumentException("開始年が設定されていません");
			} else if (args.getMonthFrom() == 0) {
				throw new IllegalArgumentException("開始月が設定されていません");
			}
		} catch (IllegalArgumentException e) {
			System.out.println(e);
			System.exit(1);
		}
	}

	/**
	 * ヘッダ
	 * @param sheet 帳票ページ
	 */
	private void createHeader(Sheet sheet) {
		// The company comes from the company id in the arguments, not from a record; the period
		// goes to cell 7, the site to cell 8 and the status to cell 9.
		sheet.getRow(2).getCell(0).setCellValue(new StringBuilder().append("業者名：　").append(EoCompany.getCompany(this.args.getCompanyId()).getNameShort()).toString());
		// Both dates are parsed only to choose between the single-month and range labels, with a
		// new formatter for each parse.
		Date startDate = new SimpleDateFormat("yyyy/MM/dd").parse(new StringBuilder().append(args.getYearFrom()).append("/").append(args.getMonthFrom()).append("/01").toString(), new ParsePosition(0));
		Date endDate = new SimpleDateFormat("yyyy/MM/dd").parse(new StringBuilder().append(args.getYearTo()).append("/").append(args.getMonthTo()).append("/01").toString(), new ParsePosition(0));
		String selectedDateValue;
		if (startDate.compareTo(endDate) == 0) {// 指定月が同じ（期間指定なし）
			selectedDateValue = new StringBuilder().append("指定年月：　").append(args.getYearFrom()).append("年").append(args.getMonthFrom()).append("月").toString();
		} else {// 指定月が異なる（期間指定あり）
			selectedDateValue = new StringBuilder().append("指定期間：　").append(args.getYearFrom()).append("年").append(args.getMonthFrom()).append("月～").append(args.getYearTo())
					.append("年")
					.append(args.getMonthTo()).append("月").toString();
		}
		sheet.getRow(2).getCell(7).setCellValue(selectedDateValue);

		// 0 means all, the three fixed ids map to the labels shown, and any other id prints the
		// construction name looked up through EoConstruction.
		sheet.getRow(2).getCell(8).setCellValue(new StringBuilder().append("現場：　")
				.append(args.getConstructionId() == 0 ?
						"全て"
						: 99999999 == args.getConstructionId() ?
								"本社"
								: 99999998 == args.getConstructionId() ?
										"未登録現場"
										: 99999997 == args.getConstructionId() ?
												"全現場（本社以外）"
												: EoConstruction.getConstruction(args.getConstructionId()).getConstructionName()).toString());

		sheet.getRow(2).getCell(9).setCellValue(new StringBuilder().append("出勤状態：　")
				.append(args.getWorkingStatus() == 0 ?
						"全て"
						: EoAttendanceSituation.findById(args.getWorkingStatus()).getName()).toString());
	}

	/**
	 * 指定期間の工事日報を作成します。
	 * @param sheet 指定期間を記録するページ
	 * @param strDate 年月開始
	 * @param endDate 年月終了
	 */
	private void createReports(Sheet sheet, String strDate, String endDate) {
		// 一致する会社工事日報の抽出
		List<CentralWorkingReportDetail> reports = EoCentralWorkingReportDetail.
				findForCentralWorkingReportsType(this.args.getUserId(), strDate, endDate, this.args.getConstructionId(), this.args.getWorkingStatus(), this.args.getSectionId());
		// テンプレート
		Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(NORMAL_ROW_NUMBER);// 1行分
		// The normal row carries the work date; the same-date row is used for further status-0
		// entries on a date already printed.
		Row sameDateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(SAME_DATE_ROW_NUMBER);

		// Reset on entry so rows always start at index 5.
		_rowIndex = startRowIndex;
		String currentDate = ""; // 直前のループで参照した日付を保持する変数
		// Starts at 0, so the first printed record writes its section and name unless its employee
		// id is 0.
		int employee_id = 0; // 直前のループで参照した作業員idを保持する変数 - 本社は複数人が一覧なので、作業員名を重複させないため。
		for (int i = 0; i < reports.size(); i++) {
			CentralWorkingReportDetail report = reports.get(i);
			// Skipped records change neither the row index nor the remembered date and employee.
			// The date test ignores the employee, so a status-0 record of a new employee on the
			// previous row's date takes the same-date row without a date.
			if (report.getWorkingStatus() == 999999) {// 一覧に表示しない勤怠状態
				continue;
			} else {
				// 同じ日＆出勤状態(0)の場合
				if (report.getStringWorkingDate().equals(currentDate) && report.getWorkingStatus() == 0) {
					// 新しく会社ページに追加する。
					ExcelRowUtil.copyRow(sameDateRow, sheet, _rowIndex);
				} else {
					// 新しく会社ページに追加する。
					ExcelRowUtil.copyRow(templateRow, sheet, _rowIndex);

					sheet.getRow(_rowIndex).getCell(1).setCellValue(report.getStringWorkingDate());// 作業日
				}
			}
			// Numbering has no gaps because only printed rows advance the index, e.g. index 5
			// gives 1.
			sheet.getRow(_rowIndex).getCell(0).setCellValue(_rowIndex - (startRowIndex - 1)); // No.
			// 日付が変わった出勤(0)は親の勤怠状態、出勤以外は自身の勤怠状態を表示
			sheet.getRow(_rowIndex).getCell(2).setCellValue(
					(!report.getStringWorkingDate().equals(currentDate) && report.getWorkingStatus() == 0) ?
							EoAttendanceSituation.findById(report.getParentWorkingStatus()).getName()
							: (999999 != report.getWorkingStatus() && report.getWorkingStatus() != 0) ?
									EoAttendanceSituation.findById(report.getWorkingStatus()).getName() : ""); // 出勤状況
			// 作業員情報
			// 作業員が変わった場合
			if (employee_id != report.getEmployeeId()) {
				// 所属欄
				String sectionName = report.getSectionName();
				// Written only on the first row of each run of one employee; if an employee's
				// records are not adjacent, the section and name are printed again at each new
				// run.
				sheet.getRow(_rowIndex).getCell(3).setCellValue(sectionName); // 所属部署
				// 作業員名欄
				String employeeName = report.getEmployeeName();
				sheet.getRow(_rowIndex).getCell(4).setCellValue(employeeName); // 作業員名
			}
			sheet.getRow(_rowIndex).getCell(5).setCellValue(report.getWorksPlace()); // 作業場所
			sheet.getRow(_rowIndex).getCell(6).setCellValue(
					99999999 == report.getConstructionCode() ?
							"本社"
							: 99999998 == report.getConstructionCode() ? "未登録現場" : report.getSiteName()); // 現場名
			sheet.getRow(_rowIndex).getCell(7).setCellValue(report.getWorksType()); // 作業種別
			sheet.getRow(_rowIndex).getCell(8).setCellValue(report.getWorksSection()); // 作業区分
			sheet.getRow(_rowIndex).getCell(9).setCellValue(report.getRemarks()); // 備考
			// Column 10 (K) is the column createTotalRow sums.
			sheet.getRow(_rowIndex).getCell(10).setCellValue(report.getWorkingHours()); // 工数
			// 残業
			if (report.getIsOvertime() == 1) {
				// Only a flag of exactly 1 is marked; other values leave the cell as copied from
				// the template.
				sheet.getRow(_rowIndex).getCell(11).setCellValue("○");
			}

			currentDate = report.getStringWorkingDate(); // 直前の日付の更新
			// Updated only for printed rows, like currentDate, so the next comparison uses the
			// last row written.
			employee_id = report.getEmployeeId(); // 直前の作業員idの更新
			_rowIndex++;
		}

		// 作業員記録が終わったら合計行を作る。
		createTotalRow(_rowIndex, sheet);
		_rowIndex++;
	}

	/**
	 * 合計行を作ります。
	 * @param _rowIndex インデックス
	 * @param sheet シート
	 */
	private void createTotalRow(int _rowIndex, Sheet sheet) {
		// The parameter shadows the field, so the total goes to the index passed in, formatted
		// from the template's closing row.
		Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(CLOSE_ROW_NUMBER);
		ExcelRowUtil.copyRow(templateRow, sheet, _rowIndex);
		// Row indexes are 0-based and Excel rows are 1-based. With data at indexes 5 to 9 and the
		// total at index 10, the formula is SUM(K6:K10) over the hours column. With no data rows
		// the total is 0, since the range would hold the total cell itself.
		sheet.getRow(_rowIndex).getCell(0).setCellValue("計");
		// 数式の入力（工数列の合計）
		if (_rowIndex > startRowIndex) {
			sheet.getRow(_rowIndex).getCell(10).setCellFormula(new StringBuilder().append("SUM(K" + (startRowIndex + 1) + ":K" + _rowIndex + ")").toString());
		} else {
			sheet.getRow(_rowIndex).getCell(10).setCellValue(0);
		}
	}

}
