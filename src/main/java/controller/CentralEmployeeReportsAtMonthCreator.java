/*
 * Builds a monthly attendance workbook from a template, with one sheet per employee per month in
 * the requested range. create() validates the arguments and queries the matching employees. For
 * each employee it clones the first sheet once per month, fills the header with createHeader and
 * the rows with createReports, and renames the clone. createReports copies row patterns from the
 * template sheet, writes rows from a shared row index, and ends each sheet with createTotalRow's
 * sum. differenceMonth sets how many months are produced, and the sheets at indexes 1 and 0 are
 * removed at the end, the one at 0 only when some employee was found.
 */
package controller;

import data.ArgsData;

import entity.CentralWorkingReportDetail;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import logic.EoAttendanceSituation;
import logic.EoCentralWorkingReportDetail;
import logic.EoCompany;
import logic.EoConstruction;
import logic.EoEmployee;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

public class CentralEmployeeReportsAtMonthCreator extends AbstractReportCreator {
	private static final String TEMPLATE_FILE = "/CentralEmployeeReportsAtMonth.xls"; // 会社作業員一覧テンプレート
	/**
	 * create() finds each new clone by this name plus " (2)", so it must match the name of sheet 0
	 * in the template file, and each clone is renamed before the next one is made so that name is
	 * free again.
	 */
	private static final String SHEET_NAME = "本社出面一覧";
	/**
	 * Detail and total rows are copied from this sheet by name, so it must still exist while any
	 * report sheet is being filled.
	 */
	private static final String TEMPLATE_SHEET_NAME = "template";

	/** 開始行 */
	private static final int START_ROW_INDEX = 5;
	/** 通常の行 */
	private static final int NORMAL_ROW_NUMBER = 1;
	/** 同日アリの行 */
	private static final int SAME_DATE_ROW_NUMBER = 3;
	/** 閉じの行 */
	private static final int CLOSE_ROW_NUMBER = 5;

	/**
	 * Next row to write on the sheet being filled; createReports resets it for every sheet and
	 * advances it once per printed row.
	 */
	private int _rowIndex;

	/**
	 * Shared by createHeader and differenceMonth and used only through parse(String,
	 * ParsePosition), which returns null instead of throwing on text it cannot read.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");

	public CentralEmployeeReportsAtMonthCreator(ArgsData args) {
		super.args = args;
		super.readWorkBook(TEMPLATE_FILE);
	}

	/**
	 * Sheets sit at index 0 (the source), index 1 (removed at the end) and from index 2 on (the
	 * filled clones). The month loop runs differenceMonth(endDate, strDate) + 1 times per
	 * employee, e.g. 2023/3 to 2023/5 gives 2 + 1 = 3 sheets, and no sheets when the end month is
	 * before the start.
	 */
	@Override
	public Workbook create() {
		// 入力内容を確認
		this.validateArgsData();
		// DIコンテナの作成
		SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));
		// 変数
		Calendar cal = Calendar.getInstance();
		// Months are not zero-padded, e.g. year 2023 and month 4 give "2023/4/01"; this form goes
		// to the query and to differenceMonth.
		String strDate = new StringBuilder().append(args.getYearFrom()).append("/").append(args.getMonthFrom()).append("/01").toString();
		String endDate = new StringBuilder().append(args.getYearTo()).append("/").append(args.getMonthTo()).append("/01").toString();
		// 該当者を抽出
		List<CentralWorkingReportDetail> employees = EoCentralWorkingReportDetail.findForEmployeesOfCentralWorkingReports(
				this.args.getUserId(), strDate, endDate, this.args.getConstructionId(), this.args.getWorkingStatus());

		int sheetNum = 1;// シート数。（0始まり）
		for (CentralWorkingReportDetail emp : employees) {
			// Calendar months are 0-based, so passing the 1-based month lands one month later:
			// month 4 sets May, and month 12 of 2023 rolls over to January 2024. The reset runs
			// for each employee, so each one starts at the first requested month.
			cal.set(args.getYearFrom(), args.getMonthFrom(), 1);
			// 月単位で繰り返し処理
			for (int i = 1; i <= differenceMonth(endDate, strDate) + 1; i++) {
				// シートコピー
				wb.cloneSheet(0);
				// シートを取得
				Sheet sheet = wb.getSheet(SHEET_NAME + " (2)");
				// This undoes the offset of cal.set above. MONTH 4 prints as month 4, and MONTH 0
				// (January) prints as 12 of the previous year, so 2023/12 comes back as
				// "2023/12/01".
				String selectDate = new StringBuilder().append(cal.get(Calendar.MONTH) == 0 ? cal.get(Calendar.YEAR) - 1 : cal.get(Calendar.YEAR)).append("/")
						.append(cal.get(Calendar.MONTH) == 0 ? "12" : cal.get(Calendar.MONTH)).append("/01").toString();
				// ヘッダ作成
				createHeader(sheet, emp);
				// 帳票作成
				createReports(sheet, selectDate, emp);
				// シートの名前を変更
				wb.setSheetName(sheetNum + 1, new StringBuilder()
						.append(EoEmployee.find(emp.getEmployeeId()).getName())
						.append(" - ")
						.append(cal.get(Calendar.MONTH) == 0 ? cal.get(Calendar.YEAR) - 1 : cal.get(Calendar.YEAR)).append("年")
						.append(cal.get(Calendar.MONTH) == 0 ? "12" : cal.get(Calendar.MONTH)).append("月").toString());

				// 1ヶ月づつ進める
				cal.add(Calendar.MONTH, 1);
				// The first clone lands at index 2, so the sheet just filled is at sheetNum + 1
				// when it is renamed; counting up after the rename keeps this true for the next
				// clone appended after it.
				sheetNum++;
			}
		}

		// 不要なシートを削除する
		wb.removeSheetAt(1);
		// シートが最低一枚はないとエラー。
		if (employees.size() != 0) {
			// After removeSheetAt(1) the source sheet is still at index 0, so this leaves only the
			// filled clones.
			wb.removeSheetAt(0);
		}

		return wb;
	}

	/**
	 * 引数データ値チェック
	 */
	@Override
	protected void validateArgsData() {
		// Only the start year and month are checked. If either is 0, the message is printed and
		// the whole process exits with status 1.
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
	 * @param sheet 作業員ページ
	 * @param emp 1作業員
	 */
	private void createHeader(Sheet sheet, CentralWorkingReportDetail emp) {
		// Row 2 is the header row; the company and employee names are looked up from the current
		// record's employee id, and cells 0, 3, 5, 6 and 7 are written.
		sheet.getRow(2).getCell(0).setCellValue(new StringBuilder().append("業者名：　").append(EoCompany.getCompanyByEmployeeId(emp.getEmployeeId()).getNameShort()).toString());
		sheet.getRow(2).getCell(3).setCellValue(new StringBuilder().append("作業員名：　").append(EoEmployee.find(emp.getEmployeeId()).getName()).toString());
		// Both ends are parsed only to choose the period label; the label itself is built from the
		// raw argument numbers.
		Date startDate = DATE_FORMAT.parse(new StringBuilder().append(args.getYearFrom()).append("/").append(args.getMonthFrom()).append("/01").toString(), new ParsePosition(0));
		Date endDate = DATE_FORMAT.parse(new StringBuilder().append(args.getYearTo()).append("/").append(args.getMonthTo()).append("/01").toString(), new ParsePosition(0));

		String selectedDateValue;
		// Equal dates mean one month, e.g. 2023/4 to 2023/4; any difference, including an end
		// before the start, prints the range form.
		if (startDate.compareTo(endDate) == 0) {// 指定月が同じ（期間指定なし）
			selectedDateValue = new StringBuilder().append("指定年月：　").append(args.getYearFrom()).append("年").append(args.getMonthFrom()).append("月").toString();
		} else {// 指定月が異なる（期間指定あり）
			selectedDateValue = new StringBuilder().append("指定期間：　").append(args.getYearFrom()).append("年").append(args.getMonthFrom()).append("月～").append(args.getYearTo())
					.append("年")
					.append(args.getMonthTo()).append("月").toString();
		}
		sheet.getRow(2).getCell(5).setCellValue(selectedDateValue);

		// An id of 0 means no filter, and ids 99999999, 99999998 and 99999997 map to the fixed
		// labels here, so only other ids are looked up through EoConstruction.
		sheet.getRow(2).getCell(6).setCellValue(new StringBuilder().append("現場：　")
				.append(args.getConstructionId() == 0 ?
						"全て"
						: 99999999 == args.getConstructionId() ?
								"本社"
								: 99999998 == args.getConstructionId() ?
										"未登録現場"
										: 99999997 == args.getConstructionId() ?
												"全現場（本社以外）"
												: EoConstruction.getConstruction(args.getConstructionId()).getSiteName()).toString());

		// A status of 0 means no filter; any other value is looked up by id for its name.
		sheet.getRow(2).getCell(7).setCellValue(new StringBuilder().append("出勤状態：　")
				.append(args.getWorkingStatus() == 0 ?
						"全て"
						: EoAttendanceSituation.findById(args.getWorkingStatus()).getName()).toString());
	}

	/**
	 * 指定期間の工事日報を作成します。
	 * @param sheet 1月分を記録するシート
	 * @param selectDate 日付
	 * @param emp 1作業員
	 */
	private void createReports(Sheet sheet, String selectDate, CentralWorkingReportDetail emp) {
		// 一致する工事日報の抽出
		List<CentralWorkingReportDetail> reports = EoCentralWorkingReportDetail.findForCentralWorkingReports(emp.getEmployeeId(), selectDate, this.args.getConstructionId(), this.args.getWorkingStatus());
		// テンプレート
		Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(NORMAL_ROW_NUMBER);// 1行分
		// The normal row carries the work date; the same-date row is used for further status-0
		// entries on a date already printed, for which the date cell is not written.
		Row sameDateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(SAME_DATE_ROW_NUMBER);

		// Reset for every sheet because the field keeps its value from the previous sheet.
		_rowIndex = START_ROW_INDEX;
		// Starting empty makes the first printed record always take the normal row with its date.
		String currentDate = ""; // 直前のループで参照した日付を保持する変数
		for (int i = 0; i < reports.size(); i++) {
			CentralWorkingReportDetail report = reports.get(i);
			// Records with status 999999 are skipped before the row index or currentDate change,
			// so they leave no gap and never count as the previous date.
			if (report.getWorkingStatus() == 999999) {// 一覧に表示しない勤怠状態
				continue;
			} else {
				// 同じ日＆出勤状態(0)の場合
				if (report.getStringWorkingDate().equals(currentDate) && report.getWorkingStatus() == 0) {
					// 新しく作業員ページに追加する。
					ExcelRowUtil.copyRow(sameDateRow, sheet, _rowIndex);
				}
				// それ以外
				else {
					// 新しく作業員ページに追加する。
					ExcelRowUtil.copyRow(templateRow, sheet, _rowIndex);

					sheet.getRow(_rowIndex).getCell(1).setCellValue(report.getStringWorkingDate());// 作業日
				}
			}

			// Only printed rows advance the index, so No. runs 1, 2, 3 with no gaps, e.g. index 5
			// gives 5 - 4 = 1. In column 2 a status-0 record on a new date shows its parent
			// status, a nonzero status shows its own name, and a status-0 record repeating the
			// previous date leaves it empty.
			sheet.getRow(_rowIndex).getCell(0).setCellValue(_rowIndex - (START_ROW_INDEX - 1)); // No.
			// 日付が変わった出勤(0)は親の勤怠状態、出勤以外は自身の勤怠状態を表示
			sheet.getRow(_rowIndex).getCell(2).setCellValue(
					(!report.getStringWorkingDate().equals(currentDate) && report.getWorkingStatus() == 0) ?
							EoAttendanceSituation.findById(report.getParentWorkingStatus()).getName()
							: (999999 != report.getWorkingStatus() && report.getWorkingStatus() != 0) ?
									EoAttendanceSituation.findById(report.getWorkingStatus()).getName() : ""); // 出勤状況
			// Columns 3 to 8 take the record's fields as they are, except the site name, where
			// construction codes 99999999 and 99999998 print fixed labels instead.
			sheet.getRow(_rowIndex).getCell(3).setCellValue(report.getWorksPlace()); // 作業場所
			sheet.getRow(_rowIndex).getCell(4).setCellValue(
					99999999 == report.getConstructionCode() ? "本社" : 99999998 == report.getConstructionCode() ? "未登録現場" : report.getSiteName()); // 現場名
			sheet.getRow(_rowIndex).getCell(5).setCellValue(report.getWorksType()); // 作業種別
			sheet.getRow(_rowIndex).getCell(6).setCellValue(report.getWorksSection()); // 作業区分
			sheet.getRow(_rowIndex).getCell(7).setCellValue(report.getRemarks()); // 備考
			// Column 8 (I) holds the hours that createTotalRow sums, so it must stay aligned with
			// that formula.
			sheet.getRow(_rowIndex).getCell(8).setCellValue(report.getWorkingHours()); // 稼働

			// Updated only for printed records, so the next same-date test compares with the last
			// row actually written.
			currentDate = report.getStringWorkingDate(); // 直前の日付の更新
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
		// The row index is 0-based and Excel rows are 1-based. With data rows at indexes 5 to 7
		// and the total at index 8, the formula is SUM(I6:I8). With no data rows the total is 0,
		// since the range would hold the total cell itself.
		sheet.getRow(_rowIndex).getCell(0).setCellValue("計");
		// 数式の入力
		if (_rowIndex > START_ROW_INDEX) {
			sheet.getRow(_rowIndex).getCell(8).setCellFormula(new StringBuilder().append("SUM(I" + (START_ROW_INDEX + 1) + ":I" + _rowIndex + ")").toString());
		} else {
			sheet.getRow(_rowIndex).getCell(8).setCellValue(0);
		}
	}

	/**
	 * 2つの期間の月の差を割り出す。
	 * @param strDate1 比較する日付
	 * @param strDate2 基準の日付
	 * @return 月の差
	 */
	public static int differenceMonth(String strDate1, String strDate2) {
		// String型のstrDate1,strDate2をDate型のdate1,date2へパース
		Date date1 = DATE_FORMAT.parse(strDate1, new ParsePosition(0));
		Date date2 = DATE_FORMAT.parse(strDate2, new ParsePosition(0));
		// An unparseable string makes parse return null, and the Date overload then fails with a
		// NullPointerException in setTime.
		return differenceMonth(date1, date2);
	}

	/**
	 * 2つの期間の月の差を割り出す。
	 * @param date1 比較する日付
	 * @param date2 基準の日付
	 * @return 月の差
	 */
	public static int differenceMonth(Date date1, Date date2) {
		// calendarクラスのインスタンス(date1用)作成
		Calendar cal1 = Calendar.getInstance();
		// cal1にdate1をセットし、日付を1日にセット
		cal1.setTime(date1);
		// Returns the months from date2 to date1, negative when date1 is earlier, e.g. 2023/1
		// against 2023/3 steps to February and March to give -2. Day 1 on both makes only year and
		// month matter.
		cal1.set(Calendar.DAY_OF_MONTH, 1);
		// もう一つのcalendarクラスのインスタンス(date2用)を作成
		Calendar cal2 = Calendar.getInstance();
		// calendar2にdate2をセットし、日付を1日にセット
		cal2.setTime(date2);
		cal2.set(Calendar.DAY_OF_MONTH, 1);
		// 月差用の変数を定義
		int count = 0;
		// date1がdate2より前の場合
		if (cal1.before(cal2)) {
			// 月差をカウントしながら繰り返す。while文はcal1がcal2を過ぎるまで繰り返す。
			while (cal1.before(cal2)) {
				// cal1を1ヶ月進める。
				cal1.add(Calendar.MONTH, 1);
				// 繰り上げのためにcount変数をデクリメント(-1)する。
				count--;
			}
		} else {
			// Starting at -1 balances the loop, which always steps back at least once: equal
			// months step once to give 0, and 2023/5 against 2023/3 steps to April, March and
			// February to give 2.
			count = -1;
			// date1がdate2より前ではない場合(同月も含)
			while (!cal1.before(cal2)) {
				// cal1を1ヶ月戻す。
				cal1.add(Calendar.MONTH, -1);
				// 繰り上げのためにcount変数をインクリメント(+1)する。
				count++;
			}
		}
		// 変数countを返却
		return count;
	}
}
