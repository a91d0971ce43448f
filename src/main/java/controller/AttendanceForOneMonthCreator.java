/*
 * Builds a monthly attendance workbook from a spreadsheet template. For each employee returned for
 * the argument range, and for each month from the start month to the end month, it clones the
 * first sheet and writes a title and the employee name. It then writes one row per calendar day,
 * copying each row from a prototype row on the 'template' sheet chosen by holiday and status. Rows
 * are filled from that employee's detail records for the month, and days without a record get
 * date-only rows. A SUM row closes each sheet. At the end the template sheet is removed, and the
 * base sheet too when at least one employee was found.
 */
package controller;

import data.ArgsData;

import entity.CentralWorkingReportDetail;
import entity.CentralWorkingReportOvertimeHeader;
import entity.Holidays;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import logic.EoAttendanceSituation;
import logic.EoCentralWorkingReportDetail;
import logic.EoCentralWorkingReportOvertimeOne;
import logic.EoEmployee;
import logic.EoHolidays;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.CreatorUtil;
import util.ExcelRowUtil;

/**
 * 出退社管理表を作成します。
 */
public class AttendanceForOneMonthCreator extends AbstractReportCreator {

    /**
     * Workbook path given to readWorkBook; its sheet 0 is cloned for every month sheet and its
     * 'template' sheet supplies the day rows.
     */
    private static final String TEMPLATE_FILE     = "/AttendanceForOneMonth.xls";
    /**
     * Name of sheet 0; a fresh clone is found by this name plus the ' (2)' suffix that POI gives a
     * copied sheet.
     */
    private static final String DEFAULT_SHEET_NAME = "出退社管理表";
    /**
     * Sheet holding the prototype rows read in setAttendanceForOneMonth; create() removes the
     * sheet at index 1 once all month sheets are built.
     */
    private static final String TEMPLATE_SHEET_NAME = "template";

    // ヘッダ
    private static final String HEADER_TITLE1 = "";
    /**
     * Joined around the numbers in setHeaderValue, e.g. year, ' 年 ', month 3 and the suffix.
     */
    private static final String HEADER_TITLE2 = " 年 ";
    private static final String HEADER_TITLE3 = " 月度　出　退　社　管　理　表";

    // 行インデックス
    private static final int ROW_INDEX                         = 8;
    /**
     * Zero-based indices on the template sheet of the prototype rows: weekday, holiday, overtime
     * weekday, overtime holiday and the closing total row. Day rows start at ROW_INDEX 8, which is
     * Excel row 9, the first row of the SUM range.
     */
    private static final int ROW_NUM_NOMAL                     = 8;
    private static final int ROW_NUM_NOMAL_HOLIDAY             = 14;
    private static final int ROW_NUM_ADD_BUSINESS              = 11;
    private static final int ROW_NUM_ADD_BUSINESS_HOLIDAY     = 17;
    private static final int ROW_NUM_LAST                      = 20;

    // 勤務状況ID
    private static final int UN_INPUTTED                = 999999;
    /**
     * Status ids compared with detail.getWorkingStatus(); the two id arrays below are searched
     * with Arrays.binarySearch, so they must list ids in ascending order, as they do with these
     * values.
     */
    private static final int ADD_BUSINESS               = 0;
    private static final int ATTENDANCE                 = 1;
    private static final int ABSENCE                    = 2;
    private static final int LATENESS                   = 3;
    private static final int LEAVING_EARLY              = 4;
    private static final int ABSENCE_WITHOUT_NOTICE     = 5;
    private static final int VACATION                   = 6;
    private static final int PAID                       = 7;
    private static final int CHANGE_VACATION            = 8;
    private static final int NIGHT_ATTENDANCE           = 9;
    private static final int PAID_ATTENDANCE            = 10;
    private static final int CHANGE_VACATION_ATTENDANCE = 11;

    // 日付のみ、勤務状況の設定が必要なID
    private static final int[] THESE_STATUS_SET_ONLY_DATE_AND_WORKING_STATUS = new int[]
    {ABSENCE, ABSENCE_WITHOUT_NOTICE, VACATION, PAID, CHANGE_VACATION};

    // 現場名、備考、勤務時間の設定が必要なID
    private static final int[] THESE_STATUS_SET_REMARKS_AND_HOUR            = new int[]
    {ATTENDANCE, LATENESS, LEAVING_EARLY, NIGHT_ATTENDANCE, PAID_ATTENDANCE ,CHANGE_VACATION_ATTENDANCE};

    /**
     * Indexed by getDayOfWeek, 0 for Sunday through 6 for Saturday.
     */
    private static final String[] DAY_OF_WEEK_STR = new String[]{
        "(日)",
        "(月)",
        "(火)",
        "(水)",
        "(木)",
        "(金)",
        "(土)"};

    /**
     * Shared parser for the zero-padded day strings and the unpadded month-start strings in
     * differenceMonth; a single-digit month still parses because numeric fields accept fewer
     * digits.
     */
    private static final SimpleDateFormat DATE_FORMAT  = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * コンストラクタ
     */
    public AttendanceForOneMonthCreator(ArgsData args) {
        // args must be set before create() validates and queries with it; every later method reads
        // and clones the inherited wb.
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Workbook create() {
        // 引数による入力チェック
        validateArgsData();

        // Seasar InitSettings
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        // Month cursor shared by all employees: reset per employee at the top of the loop and
        // advanced one month per sheet.
        Calendar cal = Calendar.getInstance();

        // From To 年月日の作成
        String startDate = new StringBuilder()
        .append(args.getYearFrom())
        .append("/")
        .append(args.getMonthFrom())
        .append("/")
        .append("01")
        .toString();

		// Both bounds are the first of a month with the month unpadded, e.g. month 3 gives
		// '<year>/3/01'; the employee query and differenceMonth use these strings.
		String endDate = new StringBuilder()
			.append(args.getYearTo())
		    .append("/")
		    .append(args.getMonthTo())
		    .append("/")
		    .append("01")
		    .toString();

		/*社員のリストを抽出*/
		List<CentralWorkingReportDetail> employees
			= EoCentralWorkingReportDetail.findForEmployeesOfAttendanceForOneMonth(
				args.getUserId(),
				startDate,
				endDate,
				args.getConstructionId(),
				args.getSectionId());

		// A new clone is appended after the base and template sheets, so it sits at index sheetNum
		// + 1, the index renamed below.
		int sheetNum = 1;

		/*社員(シート)数分ループ(繰り返し)*/
		for (CentralWorkingReportDetail emp : employees) {
			// Calendar months are zero-based, so passing the one-based monthFrom puts the cursor
			// one month ahead, and the sheet's month is read back as MONTH, with 0 meaning
			// December of the previous year. For monthFrom 3 the cursor is April and the sheet is
			// for month 3; for monthFrom 12 it rolls to January of the next year and the sheet is
			// for December of the start year.
			cal.set(args.getYearFrom(), args.getMonthFrom(), 1);
			/*選択された月数分ループ*/
			for (int i = 1; i <= differenceMonth(endDate, startDate)+1; i++) {

				// The loop runs differenceMonth(endDate, startDate) + 1 times, so start month 3
				// and end month 5 give 3 sheets per employee.
				wb.cloneSheet(0);
				// The ' (2)' name is free on each pass only because the previous clone is renamed
				// below before the next cloneSheet.
				Sheet monthSheet = wb.getSheet(DEFAULT_SHEET_NAME + " (2)");

				// ヘッダ部の設定
				int selectYear = cal.get(Calendar.MONTH) == 0
							? cal.get(Calendar.YEAR) - 1
							: cal.get(Calendar.YEAR);

				// selectYear and selectMonth are the one-based values used for the header, the
				// detail query and every day row of this sheet.
				int selectMonth = cal.get(Calendar.MONTH) == 0
						? 12
						: cal.get(Calendar.MONTH);

				setHeaderValue(monthSheet, selectYear , selectMonth, emp);

				// 1ヶ月分の出退社の設定
				setAttendanceForOneMonth(monthSheet, selectYear, selectMonth, emp);

				// シート名の設定
				wb.setSheetName(
						sheetNum+1,
						new StringBuilder()
							.append(EoEmployee.find(emp.getEmployeeId()).getName())
							.append(" - ")
							.append(cal.get(Calendar.MONTH) == 0
									? cal.get(Calendar.YEAR) - 1
									: cal.get(Calendar.YEAR))
							.append("年")
							.append(cal.get(Calendar.MONTH) == 0
										? "12"
										:cal.get(Calendar.MONTH))
                            .append("月")
                            .toString());

				// The sheet name set above is '<employee name> - <year>年<month>月', using the same
				// year and month derivation as selectYear and selectMonth.
				cal.add(Calendar.MONTH, 1);

				sheetNum++;
			}//for month
		}//for employees

		//テンプレートを削除
		wb.removeSheetAt(1);

		// With no employees no clone exists, so sheet 0 is kept and the workbook is not left
		// empty; otherwise only the month sheets remain.
		if (employees.size() != 0){
			//データシートを削除
			wb.removeSheetAt(0);
		}

		return wb;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void validateArgsData() {
		// A non-positive start year or month prints the message and ends the process with exit
		// status 1. The end year and month are not checked here.
		try {
			if (args.getYearFrom() <= 0) {
				throw new IllegalArgumentException("開始年が設定されていません");
			}
			if (args.getMonthFrom() <= 0) {
				throw new IllegalArgumentException("開始月が設定されていません");
			}
		} catch (IllegalArgumentException ex) {
			System.out.println(ex);
			System.exit(1);
		} catch (Exception ex) {
			System.out.println(ex);
			System.exit(1);
		}
	}

	/**
	 * ヘッダ部分を設定します。
	 * @param sheet
	 * @param year
	 * @param month
	 * @param emp
	 */
	private void setHeaderValue(Sheet sheet, int year, int month, CentralWorkingReportDetail emp) {
		// Title goes into A1, e.g. month 3 gives '<year> 年 3 月度…'; getRow and getCell do not
		// create anything, so row 0 and its cell must already exist in the clone.
		sheet.getRow(0).getCell(0).setCellValue(
				new StringBuilder(HEADER_TITLE1)
					.append(year)
					.append(HEADER_TITLE2)
					.append(month)
					.append(HEADER_TITLE3)
					.toString());
		// The employee name goes into D4, looked up again by employee id.
		sheet.getRow(3).getCell(3).setCellValue(
				EoEmployee.find(emp.getEmployeeId()).getName()
				);
	}

	/**
	 * 出退社管理表に、1ヶ月分の出退社情報を設定します。
	 * @param sheet
	 * @param year
	 * @param month
	 * @param emp
	 */
	private void setAttendanceForOneMonth(Sheet sheet, int year, int month, CentralWorkingReportDetail emp) {

		// The template sheet is looked up on every call; each copyRow below is given one of these
		// prototypes, this sheet and the target index.
		Sheet tmpSheet = wb.getSheet(TEMPLATE_SHEET_NAME);

		Row templateRow = tmpSheet.getRow(ROW_NUM_NOMAL);
		Row templateRowAddBusiness = tmpSheet.getRow(ROW_NUM_ADD_BUSINESS);
		Row templateRowHoliday = tmpSheet.getRow(ROW_NUM_NOMAL_HOLIDAY);
		Row templateRowAddBusinessHoliday = tmpSheet.getRow(ROW_NUM_ADD_BUSINESS_HOLIDAY);
		Row templateRowLast = tmpSheet.getRow(ROW_NUM_LAST);

		String date = "";

        // 1ヶ月分の出退社勤怠データを取得
        List<CentralWorkingReportDetail> details =
                EoCentralWorkingReportDetail.findByAttendanceForOneMonth(
                        emp.getEmployeeId(),
                        args.getSectionId(),
                        new StringBuilder()
                            .append(year)
                            .append("/")
                            .append(month)
                            .append("/")
                            .append("01")
                            .toString());

        // カレンダーを用意
        Calendar cal = getCalendar(year, month, 1);
        // Days in the month, e.g. 28 or 29 for month 2 depending on the year; getCalendar converts
        // the one-based month.
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // calDay is the next calendar day without a row; it persists across records, so each
        // record resumes where the previous one stopped.
        int calDay = 1;
        // Grows by one per written row, including extra rows for a repeated working date.
        int rowIndex = ROW_INDEX;
        boolean isHoliday;

        // Date of the last row written, compared with the next record's working date to detect
        // repeats.
        Date oneOldWorkingDate = null;
        Date calDate           = null;

        /*社員の勤務日数分ループ*/
        for (CentralWorkingReportDetail detail: details){
        	// Each record walks forward from calDay, writing a date-only row for every day before
        	// its working date, then one row for itself before breaking to the next record.
        	int day = calDay;
        	//社員の勤務〇月〇日分のループ
        	for ( ; day <= lastDay + 1; ){

        		Row row = sheet.createRow(rowIndex);

        		// 日付部分 月/日付 を算出
    			if (oneOldWorkingDate != null && detail.getWorkingDate().compareTo(oneOldWorkingDate) == 0){
    				// A record with the same working date as the previous row steps day and calDay
    				// back, so that date gets another row; two records on day 5 yield two rows
    				// dated 5.
    				day -= 1;
    				calDay -= 1;
    			}
        		// Builds the current day as 'yyyy/MM/dd', e.g. month 3 day 5 gives '<year>/03/05',
        		// then parses it for comparison with the working date.
        		date = new StringBuilder()
            			.append(year)
        				.append("/")
                		.append(String.format("%02d",month))
                		.append("/")
                		.append(String.format("%02d",day))
                		.toString();
        		calDate = DATE_FORMAT.parse(date, new ParsePosition(0));
        		oneOldWorkingDate = calDate;

        		// Queries the holiday table for every row to choose between the weekday and
        		// holiday prototypes.
        		isHoliday = isHoliday(year, month, day);

        		/*勤務日とカレンダーの日付が異っている。勤務なしの日*/
        		if (detail.getWorkingDate().compareTo(calDate) != 0){

        			// 当日が「休日」かチェック
        			ExcelRowUtil.copyRow(
        					isHoliday ? templateRowHoliday : templateRow,
        					sheet,
        					rowIndex);

        			// 基本的な日付関係の情報を設定
                    setDate(row, year, month, day);

        			// No record on this day: advance day, calDay and rowIndex, then test the same
        			// record against the next day.
        			calDay++;
                    rowIndex++;
                    day++;
                    continue;

        		}

        		/*勤務日とカレンダーの日付が同じだった時*/
        		/* 勤務状況ID: 未入力 */
				if (UN_INPUTTED == detail.getWorkingStatus()){

        			// 当日が「休日」かチェック
        			ExcelRowUtil.copyRow(
        					isHoliday ? templateRowHoliday : templateRow,
        					sheet,
        					rowIndex);

        			// 基本的な日付関係の情報を設定
                    setDate(row, year, month, day);

                /* 勤務状況ID: 日付と勤務状況のみ設定するID */
        		} else if (Arrays.binarySearch(
        				THESE_STATUS_SET_ONLY_DATE_AND_WORKING_STATUS, detail.getWorkingStatus()) >= 0){

                	// 当日が「休日」かチェック
        			ExcelRowUtil.copyRow(
        					isHoliday ? templateRowHoliday : templateRow,
        					sheet,
        					rowIndex);

        			// 基本的な日付関係の情報を設定
                    setDate(row, year, month, day);

                    // 勤務状況の値を設定
                    createOrSelectCell(row, 4)
                            .setCellValue(
                                    EoAttendanceSituation
                                        .findById(detail.getWorkingStatus())
                                            .getName());

        		/* 勤務状況ID 0: 早出・残業のとき*/
        		} else if (detail.getWorkingStatus() == ADD_BUSINESS){

        			// 当日が「休日」かチェック
        			ExcelRowUtil.copyRow(
        					isHoliday ? templateRowAddBusinessHoliday : templateRowAddBusiness,
        					sheet,
        					rowIndex);

					// 現場名を設定
					createOrSelectCell(row,24)
						.setCellValue(detail.getWorksPlaceName());

					// 現場名サブを設定
					createOrSelectCell(row,25)
						.setCellValue(detail.getSiteName());

					// 備考を設定
					createOrSelectCell(row,26)
						.setCellValue(detail.getRemarks());

					// 勤務時間を設定
					createOrSelectCell(row,27)
						.setCellValue(detail.getWorkingHours());

        		/* 勤務状況IDがそれ以外のとき
        		 * 1 出勤、3 遅刻、4 早退、9 夜勤、10 有給（働く）、11 給与変更休暇（働く）
        		 **/
        		} else{

        			// 当日が「休日」かチェック
        			ExcelRowUtil.copyRow(
        					isHoliday ? templateRowHoliday : templateRow,
        					sheet,
        					rowIndex);

        			// 勤怠パターンを設定
        			setAttendanceOfOneDay(row, year, month, day, detail);

        		}

        		// The record's own row is done: calDay and rowIndex advance, and the next record
        		// starts its walk at calDay.
        		calDay++;
                rowIndex++;

                break;
        	}

        }
        /*社員の勤務日数分ループ終了*/

        /*勤務日の終わりがその月の最終日とは限らない為、残りの日を処理*/
        if (calDay < lastDay + 1){
        	// Days after the last record get date-only rows, e.g. a last record on day 20 of a
        	// 30-day month leaves days 21 to 30.
        	for (int i = calDay; i <= lastDay; i++){
	        	Row row = sheet.createRow(rowIndex);
	        	// 当日が「休日」かチェック
	        	ExcelRowUtil.copyRow(
	        			isHoliday(year, month, i) ? templateRowHoliday : templateRow,
	        					sheet,
	        					rowIndex);
	            // 基本的な日付関係の情報を設定
	        	setDate(row, year, month, i);
	        	// After the last day row, rowIndex equals that row's one-based Excel number, so
	        	// the total row goes at rowIndex and sums AB9 to AB<rowIndex>; a 30-day month with
	        	// no repeated dates gives SUM(AB9:AB38).
	        	rowIndex++;
        	}
        }

        /*最終行を設定*/
        Row row = sheet.createRow(rowIndex);
    	// コピー
        ExcelRowUtil.copyRow(templateRowLast, sheet, rowIndex);

        // 総合計を設定
        createOrSelectCell(row, 27)
        	.setCellFormula(
        			new StringBuilder()
        			.append("SUM(AB9:AB")
        			.append(rowIndex)
        			.append(")")
        			.toString());
	}

	/**
	 * Month goes into column A, day into C and the weekday label, e.g. '(水)', into D.
	 */
	private void setDate(Row row, int year, int month, int day) {
		// 月を設定
		createOrSelectCell(row, 0)
        .setCellValue(month);

		// 日付を設定
		createOrSelectCell(row, 2)
        .setCellValue(day);

		// 曜日を設定
		createOrSelectCell(row, 3)
        .setCellValue(getDayOfWeekStr(year, month, day));
	}

	/**
	 * 1日分の出退社情報を設定します。
	 * @param row
	 * @param year
	 * @param month
	 * @param day
	 * @param detail
	 */
	private void setAttendanceOfOneDay(Row row, int year, int month, int day, CentralWorkingReportDetail detail) {

        setDate(row, year, month, day);

        // 出社時間(1-2)と退社時分(1-2)を設定
        String overStartHour = "";
        String overStartMinute = "";
        String overEndHour = "";
        String overEndMinute = "";

        // All detail rows with this record's header id and employee, read only for their overtime
        // flags.
        List<CentralWorkingReportDetail> details
        	= EoCentralWorkingReportDetail.findByHeaderIdAndEmployeeId(
        			detail.getHeader_id(), detail.getEmployeeId());

        // existsOvertime is true when at least one of them has isOvertime 1; allOvertime is true
        // when the list is non-empty and every one has 1. An empty list leaves both false.
        boolean existsOvertime = false;
        boolean allOvertime =
                (details.size() > 0);
        for (CentralWorkingReportDetail d : details){
            if (!existsOvertime){
            	existsOvertime = (d.getIsOvertime() == 1);
            }
            allOvertime = allOvertime && (d.getIsOvertime() == 1);
        }

		// 残業の勤務時間取得
        List<CentralWorkingReportOvertimeHeader> overHeads =
        		EoCentralWorkingReportOvertimeOne.find_by_detail_0_id(detail.getDetialsId());

		// Only the first overtime header is used; with none the four strings stay empty and
		// setOvertime is not called.
		if (overHeads.size() > 0){
			overStartHour	= overHeads.get(0).getOvertime_start_hour();
			overStartMinute	= overHeads.get(0).getOvertime_start_minute();
			overEndHour		= overHeads.get(0).getOvertime_end_hour();
			overEndMinute	= overHeads.get(0).getOvertime_end_minute();

			// 勤務時間関連の設定(残業時間関連)
			setOvertime(row, overStartHour, overStartMinute, overEndHour, overEndMinute);
		}

		// 勤務状況
		createOrSelectCell(row, 4)
        .setCellValue(EoAttendanceSituation
        					.findById(detail.getWorkingStatus())
        						.getName());

		// 出
		if (allOvertime){
			// When every related row is overtime, the going cells F and H show the overtime start;
			// they are blanked first so an empty hour or minute leaves them blank.
			createOrSelectCell(row, 5)
			.setCellValue("");
			createOrSelectCell(row, 7)
			.setCellValue("");
			// new Integer then %02d pads the value, e.g. '7' becomes '07'; non-numeric text throws
			// NumberFormatException.
			if (!CreatorUtil.isEmpty(overStartHour)) {
				createOrSelectCell(row, 5)
		         .setCellValue(String.format("%02d",new Integer(overStartHour)));
			}
	        if (!CreatorUtil.isEmpty(overStartMinute)) {
	            createOrSelectCell(row, 7)
	            .setCellValue(String.format("%02d",new Integer(overStartMinute)));
	        }
		} else {

			// *遅刻(選択した勤務状況が3でかつ勤務時間の合計が勤務規定時間より小さいとき*

	        BigDecimal goingHour		= new BigDecimal( detail.getGoingHour() );			 // 出社時
	        // Without a lateness adjustment these values are shown as they are, so their
	        // String.valueOf text must be an integer for the parseInt below.
	        BigDecimal goingMinute	= new BigDecimal( detail.getGoingMinute() ); // 出社分

	        BigDecimal goingTime		= goingHour;// 遅早クレ(出勤時分を時分に変換、出勤時+出勤分で）
	        String goingTimeArray[]	= new String[]{String.valueOf(goingHour), String.valueOf(goingMinute)}; // 出勤時間・分を配列に入れる

	        /*遅刻時分計算用*/
		        BigDecimal workingHour		= new BigDecimal( detail.getWorkingHoursOfOneDay() );			// 勤務時間

		        // Negative when the hours worked are below the regulation hours; only then, and
		        // only for status LATENESS, is the going time recalculated.
		        int retIsLateness = workingHour.compareTo( new BigDecimal( detail.getRegulationOfficeHour() ));	// 勤務時間と規定時間の比較結果を取得

		        /*遅刻時分設定*/
				if (LATENESS == detail.getWorkingStatus() && retIsLateness < 0){

					/*勤務時間が0のときは退社時・分を設定*/
					if(detail.getWorkingHoursOfOneDay() == 0){

						//時分表示フォーマット
				        goingTimeArray[0] = String.format("%02d", detail.getLeavingHour()); // 時
				        // With zero hours worked the going cells show the leaving time instead.
				        goingTimeArray[1] = String.format("%02d", detail.getLeavingMinute()); // 分

					}else{
					//勤務時間が0以外のとき

				        /*出勤時をそのまま計算*/
						BigDecimal goingMinuteIsChangedTime = goingMinute.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP);
						// 出勤分を時分に変換

						// 時分で計算
						goingTime = goingTime.add( goingMinuteIsChangedTime );

						/*遅刻時*/
						//遅刻時分計算[ 規定時間（勤務規定時間）- 勤務時間 ]
						BigDecimal latenessTime = new BigDecimal ( detail.getRegulationOfficeHour() ).subtract( new BigDecimal( detail.getWorkingHoursOfOneDay() ) );
						// Going time plus the shortfall in decimal hours: going 9:00, regulation 8
						// and 6.5 hours worked give 9.000 + 1.5 = 10.500, shown as 10:30.
						goingTime = goingTime.add( latenessTime );

				        // 結果を時分・分に2分割。
				        String goingTimeStr = goingTime.toString();

				        // A whole result such as 10.000 is not split and shows minutes 00.
				        if(isDecimal( goingTimeStr )){
				        	goingTimeArray = goingTimeStr.split("\\."); // ここでは時と分が配列になる
				        	// The fraction times 60 is rounded to whole minutes: 0.500 gives "30" and
				        	// 0.333 (19.980) gives "20".
				        	goingTimeArray[1] = new BigDecimal("0." + goingTimeArray[1]).multiply(new BigDecimal(60)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();

				        } else {

				        	// 時のみセット
				        	goingTimeArray[0] = goingTimeStr.split("\\.")[0];
				        	// 分はオール0
				        	goingTimeArray[1] = "00";

				        }

					}//勤務時間が0

				}//勤務時間チェック

				//時分表示フォーマット
				createOrSelectCell(row, 5).setCellValue(String.format("%02d", Integer.parseInt(goingTimeArray[0]))); //時
					createOrSelectCell(row, 7).setCellValue(String.format("%02d", Integer.parseInt(goingTimeArray[1]))); // 分

		}

		// 帰
		if (existsOvertime){
			// If any related row is overtime, the leaving cells J and L show the overtime end,
			// blanked first as on the going side.
			createOrSelectCell(row, 9)
			.setCellValue("");
			createOrSelectCell(row, 11)
			.setCellValue("");
			if (!CreatorUtil.isEmpty(overEndHour)) {
				createOrSelectCell(row, 9)
		         .setCellValue(String.format("%02d",new Integer(overEndHour)));
			}
	        if (!CreatorUtil.isEmpty(overEndMinute)) {
	            createOrSelectCell(row, 11)
	            .setCellValue(String.format("%02d",new Integer(overEndMinute)));
	        }
		} else {

			// *早退(選択した勤務状況が4でかつ勤務時間の合計が勤務規定時間より小さいとき*

	        BigDecimal leavingHour		= new BigDecimal( detail.getLeavingHour() );			 // 退社時
	        BigDecimal leavingMinute	= new BigDecimal( detail.getLeavingMinute() ); // 退社分

	        BigDecimal leavingTime		= leavingHour;// 遅早クレ(退勤時分を時分に変換、退勤時+退勤分で）
	        String leavingTimeArray[]	= new String[]{String.valueOf(leavingHour), String.valueOf(leavingMinute)}; // 退勤時間・分を配列に入れる

	        /*早退時分計算用*/
		        BigDecimal workingHour		= new BigDecimal( detail.getWorkingHoursOfOneDay() );			// 勤務時間

		        // Same comparison as for lateness; the leaving time is recalculated only for
		        // status LEAVING_EARLY with a shortfall.
		        int retLeavingEarly = workingHour.compareTo( new BigDecimal( detail.getRegulationOfficeHour() ));	// 勤務時間と規定時間の比較結果を取得

		        /*早退時分設定*/
				if (LEAVING_EARLY == detail.getWorkingStatus() && retLeavingEarly < 0){

					/*勤務時間が0のときは出社時・分を設定*/
					if(detail.getWorkingHoursOfOneDay() == 0){

						//時分表示フォーマット
						leavingTimeArray[0] = String.format("%02d", detail.getGoingHour()); // 時
						// With zero hours worked the leaving cells show the going time instead.
						leavingTimeArray[1] = String.format("%02d", detail.getGoingMinute()); // 分

					}else{
					//勤務時間が0以外のとき

				        /*退勤時をそのまま計算*/
						BigDecimal leavingMinuteIsChangedIntoTime = leavingMinute.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP);
						// 退勤分を時分に変換

						// 時分で計算
						leavingTime = leavingTime.add( leavingMinuteIsChangedIntoTime );

						/*早退時*/
						//早退時分計算[ 規定時間（勤務規定時間）- 勤務時間 ]
						BigDecimal leavingEarlyTime = new BigDecimal ( detail.getRegulationOfficeHour() ).subtract( new BigDecimal( detail.getWorkingHoursOfOneDay() ) );
						// Leaving time minus the shortfall: leaving 18:00, regulation 8 and 6.5
						// hours worked give 18.000 - 1.5 = 16.500, shown as 16:30.
						leavingTime = leavingTime.subtract( leavingEarlyTime );//早退は引き算

				        // 結果を時分・分に2分割。
				        String leavingTimeStr = leavingTime.toString();

				        if(isDecimal( leavingTimeStr )){
				        	leavingTimeArray = leavingTimeStr.split("\\."); // ここでは時と分が配列になる
				        	// The fraction becomes minutes as on the going side, e.g. .500 gives
				        	// 30.
				        	leavingTimeArray[1] = new BigDecimal("0." + leavingTimeArray[1]).multiply(new BigDecimal(60)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();

				        } else {

				        	// 時のみセット
				        	leavingTimeArray[0] = leavingTimeStr.split("\\.")[0];
				        	// 分はオール0
				        	leavingTimeArray[1] = "00";

				        }

					}//勤務時間が0

				}//勤務時間チェック

				//時分表示フォーマット
				createOrSelectCell(row, 9).setCellValue(String.format("%02d", Integer.parseInt(leavingTimeArray[0]))); //時
					createOrSelectCell(row, 11).setCellValue(String.format("%02d", Integer.parseInt(leavingTimeArray[1]))); // 分

		}

		/* 勤務状況パターン = 1, 3, 4, 9, 10, 11 の時の設定 */
		if (Arrays.binarySearch(THESE_STATUS_SET_REMARKS_AND_HOUR, detail.getWorkingStatus()) >= 0){
			// 現場名を設定
			createOrSelectCell(row,24)
				.setCellValue(detail.getWorksPlaceName());

			// 現場名サブを設定
			createOrSelectCell(row,25)
				.setCellValue(detail.getSiteName());

			// 備考を設定
			createOrSelectCell(row,26)
				.setCellValue(detail.getRemarks());

			// 勤務時間を設定
			createOrSelectCell(row,27)
				.setCellValue(detail.getWorkingHours());
		}

	}

	/**
	 * 残業の時間設定
	 * @param row
	 * @param overStartHour
	 * @param overStartMinute
	 * @param overEndHour
	 * @param overEndMinute
	 */
	private void setOvertime(Row row, String overStartHour, String overStartMinute, String overEndHour, String overEndMinute) {
        // Start hour and minute go into columns M and O, end hour and minute into P and R, each
        // only when non-empty and padded to two digits.
        if (!CreatorUtil.isEmpty(overStartHour)) {
            createOrSelectCell(row, 12)
            .setCellValue(String.format("%02d",new Integer(overStartHour)));
        }
        if (!CreatorUtil.isEmpty(overStartMinute)) {
            createOrSelectCell(row, 14)
            .setCellValue(String.format("%02d",new Integer(overStartMinute)));
        }
        if (!CreatorUtil.isEmpty(overEndHour)) {
            createOrSelectCell(row, 15)
            .setCellValue(String.format("%02d",new Integer(overEndHour)));
        }
        if (!CreatorUtil.isEmpty(overEndMinute)) {
            createOrSelectCell(row, 17)
            .setCellValue(String.format("%02d",new Integer(overEndMinute)));
        }
	}

	/**
	 *
	 * @param year 指定の年
	 * @param month 指定の月
	 * @param day 指定の日
	 * @return その年月日が休日かどうか。true:休日　false:休日ではない
	 */
	private boolean isHoliday(int year, int month, int day){
		// The date is queried unpadded, e.g. '<year>/3/5'; any holiday record found for it makes
		// the day a holiday.
		Holidays holiday
			= EoHolidays.findByDate(
					new StringBuilder()
					.append(year)
					.append("/")
					.append(month)
					.append("/")
					.append(day)
					.toString());
		//holidayの中身はnullか，休日ならば中身はある
		return (holiday != null);
	}

	/**
	 * カレンダーを返します。
	 * @param year 指定の年
	 * @param month 指定の月
	 * @param day 指定の日
	 * @return カレンダー
	 */
	private Calendar getCalendar(int year, int month, int day) {
		// GregorianCalendar months are zero-based, so month 3 is passed as 2.
		return new GregorianCalendar(year, (month-1), day);
	}

	/**
	 * 「0：日曜、6：土曜」const型を使用して指定した年月日の曜日を取得
	 * @param year = 指定の年
	 * @param month = 指定の月
	 * @param day = 指定の日
	 * @return 指定の日付の曜日（日からの連番）
	 */
	private int getDayOfWeek(int year, int month, int day) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting one gives the 0 to 6
		// index into DAY_OF_WEEK_STR.
		return getCalendar(year, month, day).get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * 引数で指定した日付の曜日に該当した文字列を取得します。
	 * 例えば、指定日が水曜であった場合、(水)を返します。
	 * @param year = 指定の年
	 * @param month = 指定の月
	 * @param day = 指定の日
	 * @return (曜日)の形式で返します。
	 */
	private String getDayOfWeekStr(int year, int month, int day) {
		return DAY_OF_WEEK_STR[getDayOfWeek(year, month, day)];
	}

	/**
	 * 整数の場合のみfalseを返す（小数の場合はtrue）
	 * @param dValue
	 * @return
	 */
	public static final boolean isDecimal(double dValue){
        // 2.5 gives true and 3.0 gives false.
        if ((dValue - Math.floor(dValue)) != 0) {
            // 小数
            return true;
        } else {
            // 整数
            return false;
        }
    }

	public static final boolean isDecimal(String sValue){
		String[] splitValue = sValue.split("\\.");
		// The value counts as fractional when any digit after the point is non-zero:
		// "11.500" and "11.050" are true, while "11.000" and "11" are false.
		if(splitValue != null &&
				splitValue.length == 2 &&
				splitValue[1] != null &&
				splitValue[1] != "" &&
				!splitValue[1].matches("0*")){
			return true;//小数
		} else {
			return false;//整数
		}
	}


	/**
	   * strDate1＞strDate2なら月数差が正の値となる
	   * @param strDate1 比較対象日付１
	   * @param strDate2 比較対象日付２
	   * @return strDate1＞strDate2の場合は月数の差が正の値となり、逆の場合は負の値が返ります。
	   */
	  public static int differenceMonth(String strDate1,String strDate2){
	    // フォーマット変換
	    Date date1 = DATE_FORMAT.parse(strDate1, new ParsePosition(0));
	    // The day part does not affect the result because the Date overload resets both dates to
	    // the 1st.
	    Date date2 = DATE_FORMAT.parse(strDate2, new ParsePosition(0));

	    return differenceMonth(date1, date2);
	  }

	  /**
	   * date1＞date2なら月数差が正の値となる
	   * @param date1 比較対象日付１
	   * @param date2 比較対象日付２
	   * @return date1＞date2の場合は月数の差が正の値となり、逆の場合は負の値が返ります。
	   */
	  public static int differenceMonth(Date date1,Date date2){
	    // 各日付のカレンダークラスを生成
	    Calendar cal1 = Calendar.getInstance();
	    cal1.setTime(date1);
	    // Only year and month matter after this; both dates keep their own time of day.
	    cal1.set(Calendar.DAY_OF_MONTH, 1);
	    Calendar cal2 = Calendar.getInstance();
	    cal2.setTime(date2);
	    cal2.set(Calendar.DAY_OF_MONTH, 1);

	    int count = 0;

	    // date1がdate2以上になるまで月加算を実施
	    if(cal1.before(cal2)){
	      // 過去の場合は負の値を設定
	      while(cal1.before(cal2)){
	      // date1 is earlier: step it forward until it reaches date2, counting down, so month 3
	      // against month 5 returns -2.
	      cal1.add(Calendar.MONTH, 1);
	      count--;
	      }
	    }else{
	      // 未来の場合は正の値を設定
	      count--;
	      // Otherwise count starts at -1 and date1 steps back until it is before date2: month 5
	      // against month 3 goes 5→4 (0), 4→3 (1), 3→2 (2) and returns 2, and equal months return
	      // 0.
	      while(!cal1.before(cal2)){
	      cal1.add(Calendar.MONTH, -1);
	      count++;
	      }
	    }
	    return count;
	  }

}
