/*
 * Fills the annual attendance sheet of a spreadsheet template for one employee and one financial
 * year, then returns the workbook. create() checks the ids in the arguments, picks the sheet and
 * points the DAO container at dao.dicon. It then loads the year's start date, end date and label
 * into fields, which the header, the summary row and the daily grid all read afterwards, so that
 * step must run first. The header writes today's date, the year title and the employee's name,
 * rank and executive name. The summary fills row 7 from per-status records, and the grid writes
 * one status mark per day and month followed by daily, monthly and overall counts.
 */
package controller;

import data.ArgsData;

import entity.CentralWorkingReportOvertimeInfo;
import entity.CompanyFinancialYears;
import entity.Employee;
import entity.EmployeeRank;
import entity.Executive;
import entity.Holidays;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import logic.EoCentralWorkingReportOvertimeInfo;
import logic.EoCompanyFinancialYears;
import logic.EoEmployee;
import logic.EoEmployeeRank;
import logic.EoExecutive;
import logic.EoHolidays;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

public class CentralWorkingReportOvertimeCreator extends AbstractReportCreator {

    private static final String TEMPLATE_FILE = "/CentralWorkingReportOvertime.xls";// 作成時のテンプレートファイルの名称

    // 作成するシートの名称を定数定義
    private static final String CREATE_SHEET_NAME = "年間出退社管理表";
    /**
     * Sheet row of day 1 in the daily grid; day d goes to row 11 + d, so days 1 to 31 fill rows 12
     * to 42 and the two total rows follow at 43 and 44.
     */
    private static final int ROW_START_INDEX = 12;

    /**
     * Working-status codes compared with getWorkingStatus() in the summary, the mark mapping and
     * isAttendance(); codes 1, 3, 4, 9, 10 and 11 count as days worked.
     */
    private static final int STATUS_ATTENDANCE = 1;
    private static final int STATUS_ABSENCE = 2;
    private static final int STATUS_TARDINESS = 3;
    private static final int STATUS_LEAVE_EARLY = 4;
    private static final int STATUS_TRUANCY = 5;
    private static final int STATUS_RECESS = 6;
    private static final int STATUS_PAID = 7;
    private static final int STAUTS_CHANGE_VACATION = 8;
    private static final int STATUS_NIGHT_ATTENDANCE = 9;
    private static final int STATUS_PAID_ATTENDANCE = 10;
    private static final int STAUTS_CHANGE_VACATION_ATTENDANCE = 11;

    /**
     * Current row of the daily grid; setDetails resets it to ROW_START_INDEX and advances it once
     * per day.
     */
    private int _rowIndex;
    int rowNumber = 0;
    private Sheet _sheet;

    /**
     * Financial-year start, end and label, filled by setSerchDate and read by every later step of
     * create().
     */
    private Date startDate;
    private Date endDate;
    private String _financial_year;

    /**
     * args is assigned before the template is read, because create() needs both.
     */
    public CentralWorkingReportOvertimeCreator(ArgsData args) {
        this.args = args;

        // CentralWorkingReportOvertimeのテンプレートファイルを読み込む
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        // Runs before any lookup, so a zero user, company or section id ends the process here.
        validateArgsData();

        // 年間管理台帳の指定シートを作成する
        _sheet = wb.getSheet(CREATE_SHEET_NAME);

        // DaoContainerの設定
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create(
                "dao.dicon"));

        // 年度の期間を取得
        setSerchDate(args.getSectionId());
        // 年間出退社ヘッダを作成
        setHeader();
        // 年間出退社サマリを作成
        setAttendanceStatus();
        // 年間勤怠実績を作成
        setDetails();

        // 作成したワークの情報を戻す
        return wb;
    }

    /**
     * 截取可能日期时间段
     *
     */
    private void setSerchDate(int id) {
        // The section id from the arguments serves as the key of the financial-year record.
        CompanyFinancialYears financialyear = EoCompanyFinancialYears.findById(id);
        startDate = financialyear.getStart_date();
        endDate = financialyear.getEnd_date();
        _financial_year = financialyear.getFinancial_year();
    }

    /**
     * 引数に適切な値が設定されているかを判定する
     *
     * <pre>
     * 作成・出力するにあたって、必須の引数およびデータが適切なものかを判定する。
     * 違う場合にはエラーとし、処理を終了する。
     * </pre>
     */
    @Override
    protected void validateArgsData() {
        try {
            // Checked in order, and only the first missing value is reported. The process then
            // exits with status 1.
            if (args.getUserId() == 0) {
                throw new IllegalArgumentException("作業員IDが設定されていません");
            }
            else if (args.getCompanyId() == 0) {
                throw new IllegalArgumentException("企業IDが設定されていません");
            }
            else if (args.getSectionId() == 0) {
                throw new IllegalArgumentException("年度が設定されていません");
            }
        }
        catch (IllegalArgumentException e) {
            System.out.println(e);

            /*
             * 終了
             */
            System.exit(1);
        }
    }

    /**
     * ヘッダー－情報設定
     *
     * <pre>
     * ヘッダー－部分に表示する項目に値を設定します。
     * 総合情報テーブル（Employee）のオブジェクトより取得や、値の設定を行なります。
     * </pre>
     */
    private void setHeader() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        // 作成日付
        _sheet.getRow(0).getCell(11).setCellValue(sdf.format(new Date()));

        // title
        _sheet.getRow(1).getCell(0).setCellValue("第" + _financial_year + "期　年間出退社管理表");

        // The employee is found by the user id; its rank id and executive code drive the next two
        // lookups.
        Employee employee = EoEmployee.find(args.getUserId());

        EmployeeRank employeeRank = EoEmployeeRank.findById(employee.getEmployeeRankId());

        // 氏名
        _sheet.getRow(3).getCell(3).setCellValue(employee.getName());

        // 身分_rank
        _sheet.getRow(3).getCell(9).setCellValue(employeeRank.getRank());

        // 所属_section
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao_h.dicon"));
        // This lookup runs against the dao_h.dicon container set just above; a missing executive
        // leaves the section cell empty.
        Executive executive = EoExecutive.findByCode(employee.getExecutiveCode());
        _sheet.getRow(3).getCell(14).setCellValue(executive == null ? "" : executive.getName());
        // The default container is restored so the later lookups in setAttendanceStatus and
        // setDetails use dao.dicon again.
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));
    }

    /**
     * setting CentralWorkingReport person case
     *
     */
    private void setAttendanceStatus() {
        // Aggregated records for the user within the financial year; each record carries a status,
        // its entry count and the hour and overtime figures.
        List<CentralWorkingReportOvertimeInfo> centralAnalysisInfos = EoCentralWorkingReportOvertimeInfo.find_for_employee_central_analysis_info(args.getUserId(), startDate, endDate);

        Employee employee = EoEmployee.find(args.getUserId());
        // Running total of entries for the statuses that isAttendance() also counts as worked: 1,
        // 3, 4, 9, 10 and 11.
        int attendance_entries = 0;

        for (CentralWorkingReportOvertimeInfo centralAnalysisInfo : centralAnalysisInfos) {
            // Records of other employees are skipped.
            if (centralAnalysisInfo.getEmployeeId() == employee.getId()) {
                // 出勤
                if (centralAnalysisInfo.getWorkingStatus() == STATUS_ATTENDANCE) {
                    attendance_entries = attendance_entries + centralAnalysisInfo.getEntries();
                }
                // 欠勤
                else if (centralAnalysisInfo.getWorkingStatus() == STATUS_ABSENCE) {
                    _sheet.getRow(7).getCell(2).setCellValue(centralAnalysisInfo.getEntries());
                }
                // 遅刻
                else if (centralAnalysisInfo.getWorkingStatus() == STATUS_TARDINESS) {
                    attendance_entries = attendance_entries + centralAnalysisInfo.getEntries();
                    _sheet.getRow(7).getCell(3).setCellValue(centralAnalysisInfo.getEntries());
                }
                // 早退
                else if (centralAnalysisInfo.getWorkingStatus() == STATUS_LEAVE_EARLY) {
                    attendance_entries = attendance_entries + centralAnalysisInfo.getEntries();
                    _sheet.getRow(7).getCell(4).setCellValue(centralAnalysisInfo.getEntries());
                }
                // サボリ
                else if (centralAnalysisInfo.getWorkingStatus() == STATUS_TRUANCY) {
                    _sheet.getRow(7).getCell(5).setCellValue(centralAnalysisInfo.getEntries());
                }
                // 休み
                else if (centralAnalysisInfo.getWorkingStatus() == STATUS_RECESS) {
                    _sheet.getRow(7).getCell(6).setCellValue(centralAnalysisInfo.getEntries());
                }
                // 有給休暇
                else if (centralAnalysisInfo.getWorkingStatus() == STATUS_PAID) {
                    _sheet.getRow(7).getCell(7).setCellValue(centralAnalysisInfo.getEntries());
                }
                // 有休出勤
                else if (centralAnalysisInfo.getWorkingStatus() == STATUS_PAID_ATTENDANCE) {
                    attendance_entries = attendance_entries + centralAnalysisInfo.getEntries();
                    _sheet.getRow(7).getCell(8).setCellValue(centralAnalysisInfo.getEntries());
                }
                // 振休
                else if (centralAnalysisInfo.getWorkingStatus() == STAUTS_CHANGE_VACATION) {
                    _sheet.getRow(7).getCell(9).setCellValue(centralAnalysisInfo.getEntries());
                }
                // 振休出勤
                else if (centralAnalysisInfo.getWorkingStatus() == STAUTS_CHANGE_VACATION_ATTENDANCE) {
                    attendance_entries = attendance_entries + centralAnalysisInfo.getEntries();
                    _sheet.getRow(7).getCell(10).setCellValue(centralAnalysisInfo.getEntries());
                }
                // 夜勤
                else if (centralAnalysisInfo.getWorkingStatus() == STATUS_NIGHT_ATTENDANCE) {
                    attendance_entries = attendance_entries + centralAnalysisInfo.getEntries();
                    _sheet.getRow(7).getCell(11).setCellValue(centralAnalysisInfo.getEntries());
                }
                // 勤務時間、残業代、実質振出、時間外累計、有給休暇日数
                // These cells are overwritten by every matching record, so the values of the last
                // record in the list remain.
                _sheet.getRow(7).getCell(12).setCellValue(centralAnalysisInfo.getHours());
                _sheet.getRow(7).getCell(13).setCellValue(centralAnalysisInfo.getOvertime());
                _sheet.getRow(7).getCell(14).setCellValue(centralAnalysisInfo.getOverTimeSubstitute());
                _sheet.getRow(7).getCell(15).setCellValue(centralAnalysisInfo.getOverTimeSubstituteNo());
                // 時間外累計
                float totalOvertime = centralAnalysisInfo.getOvertime() + centralAnalysisInfo.getOverTimeSubstituteNo() + centralAnalysisInfo.getOverTimeSubstitute();
                _sheet.getRow(7).getCell(16).setCellValue(totalOvertime);
                // 有給休暇日数
                float remainingPaid = employee.getRemainingPaidOfPreviousYear() + employee.getRemainingPaidOfThisYear();
                _sheet.getRow(7).getCell(17).setCellValue(remainingPaid);
                // Written after each matching record, so the cell ends with the full sum; for
                // example 20 attendance, 2 tardy and 3 night entries give 25, while absence,
                // truancy, rest, paid and changed-vacation entries add nothing.
                _sheet.getRow(7).getCell(1).setCellValue(attendance_entries);

            }
        }

    }

    /**
     * 作業実績テーブルの情報を作業実績に設定する
     *
     * <pre>
     * 作業実績テーブル（月・日、状態）の情報を作業実績に設定します。
     * 1～31日を行、年度の各月を列として、各日付ごとに作業状態を表示する。
     * 日ごとの出勤回数、月ごとの出勤回数と公休回数を集計する。
     * </pre>
     */
    private void setDetails() {

        // Per-day records for the year, read in order through detail_index below. The index only
        // advances on dates that exist, so the list must hold one entry per existing date, ordered
        // by day of month first and month second, to match the grid's traversal.
        List<CentralWorkingReportOvertimeInfo> details = EoCentralWorkingReportOvertimeInfo.findByCentralWorkingReportConditionsNoNull(args.getUserId(), startDate, endDate);
        // Holidays in the same period, scanned for each day to count public holidays per month.
        List<Holidays> holidays = EoHolidays.findHolidaysByDate(startDate, endDate);
        _rowIndex = ROW_START_INDEX;

        Calendar calStart = Calendar.getInstance();
        // Number of month columns: for a year running from April to March, differenceMonth returns
        // 11, giving 12 columns at sheet columns 3 to 14.
        int monthCount = differenceMonth(endDate, startDate) + 1;
        int[] workingDayCounts = new int[monthCount];
        int[] fixDayCounts = new int[monthCount];
        int detail_index = 0;

        // Each pass fills one sheet row for one day of the month across all months.
        for (int day = 1; day <= 31; day++) {
            int dayTotalCount = 0;
            // The calendar is reset to the first month for each day and stepped forward one month
            // per column.
            calStart.setTime(startDate);

            for (int i = 0; i < monthCount; i++) {
                // Dates that do not exist, such as day 31 in a 30-day month or day 30 in February,
                // leave the cell as in the template and consume no record.
                if (!isCorrectDate(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), day)) {
                    // 该日期在指定日期段内不存在
                } else {
                    CentralWorkingReportOvertimeInfo detail = details.get(detail_index);
                    // Fills the record's mark from its status before the mark is written to the
                    // cell.
                    setWorkingSatusMark(detail);
                    _sheet.getRow(_rowIndex).getCell(3 + i).setCellValue(detail.getWorkingStatusMark());
                    // 出勤判定
                    if (isAttendance(detail.getWorkingStatus())) {
                        workingDayCounts[i]++;
                        dayTotalCount++;
                    }

                    // 公休判定
                    for (Holidays h : holidays) {
                        // Only holiday status ids 1 and 2 count as public holidays, and every
                        // matching holiday entry for the date adds one.
                        if (h.getHoliday().equals(detail.getWorkingDate()) && (h.getHolidayStatusId() == 1 || h.getHolidayStatusId() == 2)) {
                            fixDayCounts[i]++;
                        }
                    }
                    detail_index++;
                }
                calStart.set(Calendar.MONTH, calStart.get(Calendar.MONTH) + 1);
            }

            // 当日出勤回数
            _sheet.getRow(_rowIndex).getCell(15).setCellValue(dayTotalCount);

            _rowIndex++;
        }

        // After day 31 _rowIndex is 43, so the monthly worked counts go to row 43 and the
        // public-holiday counts to row 44.
        Row rowWork = _sheet.getRow(_rowIndex++);
        Row rowFix = _sheet.getRow(_rowIndex);

        int totalWork = 0;
        int totalFix = 0;
        // 月の出勤回数と公休回数
        for (int i = 0; i < monthCount; i++) {
            totalWork += workingDayCounts[i];
            // Months with a zero count keep the template's cell content, while the totals in
            // column 15 are always written.
            if (workingDayCounts[i] > 0) {
                rowWork.getCell(3 + i).setCellValue(workingDayCounts[i]);
            }

            totalFix += fixDayCounts[i];
            if (fixDayCounts[i] > 0) {
                rowFix.getCell(3 + i).setCellValue(fixDayCounts[i]);
            }
        }

        rowWork.getCell(15).setCellValue(totalWork);
        rowFix.getCell(15).setCellValue(totalFix);

    }

    /**
     * Sets the record's display mark from its status; an unknown status leaves the existing mark
     * as it is.
     */
    private void setWorkingSatusMark(CentralWorkingReportOvertimeInfo detail) {
        // 出勤
        if (detail.getWorkingStatus() == STATUS_ATTENDANCE) {
            detail.setWorkingStatusMark("○");
        }
        // 欠勤
        else if (detail.getWorkingStatus() == STATUS_ABSENCE) {
            detail.setWorkingStatusMark("欠");
        }
        // 遅刻
        else if (detail.getWorkingStatus() == STATUS_TARDINESS) {
            detail.setWorkingStatusMark("遅");
        }
        // 早退
        else if (detail.getWorkingStatus() == STATUS_LEAVE_EARLY) {
            detail.setWorkingStatusMark("早");
        }
        // サボリ
        else if (detail.getWorkingStatus() == STATUS_TRUANCY) {
            detail.setWorkingStatusMark("×");
        }
        // 休み
        else if (detail.getWorkingStatus() == STATUS_RECESS) {
            detail.setWorkingStatusMark("休");
        }
        // 有給
        else if (detail.getWorkingStatus() == STATUS_PAID) {
            detail.setWorkingStatusMark("有休");
        }
        // 振休
        else if (detail.getWorkingStatus() == STAUTS_CHANGE_VACATION) {
            detail.setWorkingStatusMark("振休");
        }
        // 夜勤
        else if (detail.getWorkingStatus() == STATUS_NIGHT_ATTENDANCE) {
            detail.setWorkingStatusMark("夜");
        }
        // 有休出勤
        else if (detail.getWorkingStatus() == STATUS_PAID_ATTENDANCE) {
            detail.setWorkingStatusMark("有");
        }
        // 振休出勤
        else if (detail.getWorkingStatus() == STAUTS_CHANGE_VACATION_ATTENDANCE) {
            detail.setWorkingStatusMark("振");
        }
    }

    /**
     * Accepts the same six statuses that setAttendanceStatus adds into its attendance total.
     */
    private boolean isAttendance(int status) {
        return status == STATUS_ATTENDANCE || status == STATUS_TARDINESS || status == STATUS_LEAVE_EARLY
                || status == STATUS_NIGHT_ATTENDANCE || status == STATUS_PAID_ATTENDANCE
                || status == STAUTS_CHANGE_VACATION_ATTENDANCE;
    }

    /**
     * Returns the number of whole calendar months from date2 to date1 after moving both to the
     * first of their month: zero for the same month, 11 from April to the following March, and a
     * negative count when date1's month is earlier.
     */
    public static int differenceMonth(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        cal1.set(Calendar.DAY_OF_MONTH, 1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        cal2.set(Calendar.DAY_OF_MONTH, 1);// 设置日期

        int count = 0;
        if (cal1.before(cal2)) {
            while (cal1.before(cal2)) {
                cal1.add(Calendar.MONTH, 1);
                count--;
            }
            return count;
        } else {
            // Starts at -1 because the loop below runs one more time than the month gap: it stops
            // only after cal1 has moved before cal2.
            count--;

            while (!cal1.before(cal2)) {
                cal1.add(Calendar.MONTH, -1);
                count++;
            }
            return count;
        }
    }

    /**
     * A non-lenient calendar makes getTime() throw for an impossible day of the month, which is
     * reported as false; cal_month is zero-based, as Calendar.MONTH returns it.
     */
    private boolean isCorrectDate(int year, int cal_month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setLenient(false);
        try {
            cal.set(year, cal_month, day);
            cal.getTime();
        }
        catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }
}
