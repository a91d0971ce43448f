/*
 * Fills an Excel overtime instruction and application form for the ID in the arguments, working
 * from a template workbook. create() validates the ID and loads the header rows, keeping only the
 * first. It then keeps the one template sheet that matches the header's overtime and report types
 * and loads the planned and actual work details. Finally setCue writes the planned section and
 * setOperation the actual section into fixed cells. Both writers read the _sheet field and the
 * first actual detail, so those must be in place before either one runs.
 */
package controller;

import data.ArgsData;

import entity.CentralWorkingReportDetail;
import entity.CentralWorkingReportOvertimeDetail;
import entity.CentralWorkingReportOvertimeHeader;
import entity.Employee;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import logic.EoCentralWorkingReportDetail;
import logic.EoCentralWorkingReportOvertimeOne;
import logic.EoEmployee;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.FormatUtil;

public class CentralWorkingReportOvertimeOneCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/CentralWorkingReportOvertimeOne.xls";

    /** 作成されるシート名 */
    private static final String CREATE_SHEET_NAME = "指示・申請書（印刷ﾌｫｰﾑ）";

    /**
     * All header rows found for the ID; only the first is used, through _header.
     */
    private List<CentralWorkingReportOvertimeHeader> _headers;
    private CentralWorkingReportOvertimeHeader _header;

    /**
     * The single sheet left after setTemplate; every cell write goes to it.
     */
    private Sheet _sheet;

    /**
     * Planned work lines, written to rows 15 to 21.
     */
    private List<CentralWorkingReportOvertimeDetail> _schedule_details;
    /**
     * Actual work lines, written to rows 30 to 35. The first one also supplies the section and
     * employee name shown in both the planned and the actual section.
     */
    private List<CentralWorkingReportDetail> _fix_details;

    /**
     * Loads the template workbook into wb up front; create() then edits that workbook in place and
     * returns it.
     */
    public CentralWorkingReportOvertimeOneCreator(ArgsData args) {
        super();
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        // Runs first, so a zero ID ends the process before any database access.
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        // データ取得
        // ・ヘッダー取得
        _headers = EoCentralWorkingReportOvertimeOne.find(this.args.getUserId());
        // Only the first header is used; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        _header = _headers.get(0);
        // Must run before setCue and setOperation, because both write to the _sheet this sets.
        this.setTemplate();

        // ・明細取得
        _schedule_details = EoCentralWorkingReportOvertimeOne.findByHeaderId(this.args.getUserId());
        // The actual details are looked up by the header's detail_0_id string parsed as an int; a
        // non-numeric value throws NumberFormatException.
        _fix_details = EoCentralWorkingReportDetail.findForCentralWorkingReportOvertimeOne(
                                    Integer.parseInt(_header.getDetail_0_id()));

        // データ出力
        this.setCue();
        // Row 38 is shared: this method fills columns 8 and 10, while setFixDetails fills columns
        // 13 and 14.
        this.setOperation();

        return wb;
    }

    @Override
    protected void validateArgsData() {
        try {

            // 申請IDがない場合は例外スロー
            if (args.getUserId() == 0) {
                // Caught just below: the message is printed and the JVM exits with status 1, so
                // the exception never reaches the caller.
                throw new IllegalArgumentException("申請IDが設定されていません");
            }

        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }

    //
    // シートの選択
    //

    private void setTemplate()
    {
        // Each branch keeps one sheet and deletes the other three by index, leaving the kept sheet
        // at index 0.
        String sheet_name;

        // overtime_type and report_type both "1" keep template4; "1" and "0" keep template3; "0"
        // and "1" keep template2; any other combination keeps template1. Sheets are removed from
        // the highest index down, so each removal leaves the indices still to be removed
        // unchanged.
        if(_header.getOvertime_type().equals("1") &&
                _header.getReport_type().equals("1")) {
            sheet_name = "template4";
            wb.removeSheetAt(2);
            wb.removeSheetAt(1);
            wb.removeSheetAt(0);
        } else if(_header.getOvertime_type().equals("1") &&
                _header.getReport_type().equals("0")) {
            sheet_name = "template3";
            wb.removeSheetAt(3);
            wb.removeSheetAt(1);
            wb.removeSheetAt(0);
        } else if(_header.getOvertime_type().equals("0") &&
                _header.getReport_type().equals("1")) {
            sheet_name = "template2";
            wb.removeSheetAt(3);
            wb.removeSheetAt(2);
            wb.removeSheetAt(0);
        } else {
            sheet_name = "template1";
            wb.removeSheetAt(3);
            wb.removeSheetAt(2);
            wb.removeSheetAt(1);
        }

        // Looked up by name before index 0 is renamed below; the reference still points at the
        // same sheet after the rename.
        _sheet = wb.getSheet(sheet_name);

        // シートの名前の変更
        wb.setSheetName(0, CREATE_SHEET_NAME);
    }

    //
    // 起票者
    //
    private void setCue()
    {
        // 提出日
        _sheet.getRow(2).getCell(10).setCellValue(this.getTurnInDateString(_header.getTurn_in_date()));

        // 起票者
        Employee cue_employee = EoEmployee.find(Integer.parseInt(_header.getCue_employee_id()));
        // The cue employee is found by cue_employee_id parsed as an int; section goes in column 10
        // and name in column 12 of row 7.
        _sheet.getRow(7).getCell(10).setCellValue(cue_employee.getSectionName());
        _sheet.getRow(7).getCell(12).setCellValue(cue_employee.getName());

        // 作業日
        _sheet.getRow(10).getCell(1).setCellValue(FormatUtil.getYearString(_header.getOperation_date()));
        _sheet.getRow(10).getCell(3).setCellValue(FormatUtil.getMonthString(_header.getOperation_date()));
        _sheet.getRow(10).getCell(5).setCellValue(FormatUtil.getDayString(_header.getOperation_date()));
        // Weekday wrapped in full-width parentheses; a null operation date gives an empty string
        // here.
        _sheet.getRow(10).getCell(7).setCellValue(this.getWeekStringKakko(_header.getOperation_date()));

        // 代休
        _sheet.getRow(12).getCell(1).setCellValue(FormatUtil.getYearString(_header.getSubstitute_date()));
        _sheet.getRow(12).getCell(3).setCellValue(FormatUtil.getMonthString(_header.getSubstitute_date()));
        _sheet.getRow(12).getCell(5).setCellValue(FormatUtil.getDayString(_header.getSubstitute_date()));
        _sheet.getRow(12).getCell(7).setCellValue(this.getWeekStringKakko(_header.getSubstitute_date()));

        // 配属
        _sheet.getRow(10).getCell(8).setCellValue(_fix_details.get(0).getSectionName());
        // The assignment comes from the first actual detail, not the header, so _fix_details must
        // be non-empty.
        _sheet.getRow(10).getCell(10).setCellValue(_fix_details.get(0).getEmployeeName());

        // 予定
        this.setScheduleDetails();

        // 予定時間
        _sheet.getRow(22).getCell(8).setCellValue(this.getTimeBetweenString(
                    _header.getSchedule_start_hour(), _header.getSchedule_start_minute(),
                    _header.getSchedule_end_hour(), _header.getSchedule_end_minute()));
        // Schedule hours are written as the header returns them, beside the start-to-end range in
        // column 8.
        _sheet.getRow(22).getCell(10).setCellValue(_header.getSchedule_hours());

        // 休憩時間
        _sheet.getRow(22).getCell(13).setCellValue(_header.getSchedule_rest_minute());
    }

    //
    // 予定
    //
    private void setScheduleDetails()
    {
        // Planned rows run from 15 to 21, so at most seven details are written and the break drops
        // the rest.
        int row_idx = 15;

        for(CentralWorkingReportOvertimeDetail detail : _schedule_details) {

            if(row_idx > 21) { break; }

            // Post-increment writes the current row, then moves on to the next one.
            Row row = _sheet.getRow(row_idx++);

            row.getCell(1).setCellValue(detail.getSchedule_works_place_name());

            // The code is stored as a string and parsed here. 99999998 and 99999999 print fixed
            // labels; any other value prints the site name.
            int construction_code = Integer.parseInt(detail.getSchedule_construction_code());
            row.getCell(3).setCellValue(
                    construction_code == 99999998 ? "未登録現場" :
                    construction_code == 99999999 ? "本社" :
                    detail.getSchedule_site_name());

            row.getCell(7).setCellValue(detail.getSchedule_works_type_name());
            row.getCell(9).setCellValue(detail.getSchedule_works_section_name());
            row.getCell(12).setCellValue(detail.getSchedule_remarks());
        }
    }

    //
    // 実施
    //
    private void setOperation()
    {
        // 作業日
        _sheet.getRow(27).getCell(1).setCellValue(FormatUtil.getYearString(_header.getOperation_date()));
        _sheet.getRow(27).getCell(3).setCellValue(FormatUtil.getMonthString(_header.getOperation_date()));
        _sheet.getRow(27).getCell(5).setCellValue(FormatUtil.getDayString(_header.getOperation_date()));
        _sheet.getRow(27).getCell(7).setCellValue(this.getWeekStringKakko(_header.getOperation_date()));

        // 配属
        _sheet.getRow(27).getCell(8).setCellValue(_fix_details.get(0).getSectionName());
        _sheet.getRow(27).getCell(10).setCellValue(_fix_details.get(0).getEmployeeName());

        // 詳細
        this.setFixDetails();

        // 残業
        _sheet.getRow(36).getCell(8).setCellValue(this.getTimeBetweenString(
                                _header.getOvertime_start_hour(), _header.getOvertime_start_minute(),
                                _header.getOvertime_end_hour(), _header.getOvertime_end_minute()));
        _sheet.getRow(36).getCell(10).setCellValue(_header.getOvertime_hours());

        // 昼休憩
        _sheet.getRow(37).getCell(8).setCellValue(this.getTimeBetweenString(
                                _header.getOvertime_day_rest_start_hour(), _header.getOvertime_day_rest_start_minute(),
                                _header.getOvertime_day_rest_end_hour(), _header.getOvertime_day_rest_end_minute()));
        _sheet.getRow(37).getCell(10).setCellValue(_header.getOvertime_day_rest_hours());

        // 休憩
        _sheet.getRow(38).getCell(8).setCellValue(this.getTimeBetweenString(
                                _header.getOvertime_rest_start_hour(), _header.getOvertime_rest_start_minute(),
                                _header.getOvertime_rest_end_hour(), _header.getOvertime_rest_end_minute()));
        _sheet.getRow(38).getCell(10).setCellValue(_header.getOvertime_rest_hours());
    }

    private void setFixDetails()
    {
        // Actual rows run from 30 to 35, so at most six details are written.
        int row_idx = 30;
        // The break comes before the addition, so only the hours of written rows are summed.
        double hours = 0.0;

        for(CentralWorkingReportDetail detail : _fix_details) {

            if(row_idx > 35) { break; }

            Row row = _sheet.getRow(row_idx++);

            row.getCell(1).setCellValue(detail.getWorksPlaceName());

            int construction_code = detail.getConstructionCode();
            row.getCell(3).setCellValue(
                    construction_code == 99999998 ? "未登録現場" :
                    construction_code == 99999999 ? "本社" :
                    detail.getSiteName());

            row.getCell(7).setCellValue(detail.getWorksType());
            row.getCell(9).setCellValue(detail.getWorksSection());
            row.getCell(12).setCellValue(detail.getRemarks());

            hours += detail.getWorkingHours();
        }

        // 作業時間
        int hour = (int)(Math.round(60 * hours) / 60);
        // Splits decimal hours into whole hours and rounded minutes, e.g. 7.75 → 7 and 45. A
        // fraction of 59.5/60 or more carries into the hours, e.g. 7.995 → 8 and 0.
        long minute = Math.round(60 * hours) % 60;

        _sheet.getRow(38).getCell(13).setCellValue(Integer.toString(hour) + "　時間");
        _sheet.getRow(38).getCell(14).setCellValue(Long.toString(minute) + "分");
    }

    //
    // ユーティリティ
    //
    /**
     * 提出日を文字列フォーマットする
     * （申請日：　yyyy　年　M　月　d　日）
     * @param targetDate 日付
     * @return フォーマット文字列
     */
    private String getTurnInDateString(Date targetDate)
    {
        // Non-ASCII text in the pattern is copied literally; only yyyy, M and d are date fields,
        // and month and day come out unpadded.
        SimpleDateFormat formatter = new SimpleDateFormat("申請日：　yyyy　年　M　月　d　日");
        try {
            return formatter.format(targetDate);
        } catch (Exception e) {
            // Any exception thrown while formatting, such as for a null date, is swallowed and
            // null is returned.
            return null;
        }
    }

    /**
     * 日付から週の文字列を取得し、括弧をつける
     * @param targetDate 日付
     * @return （曜日）
     */
    private String getWeekStringKakko(Date targetDate)
    {
        // A null date gives "" so the cell shows nothing rather than empty parentheses.
        if(targetDate == null) { return ""; }

        return "（" + FormatUtil.getWeekString(targetDate) + "）";
    }

    /**
     * 〇〇　：　〇〇　～　〇〇　：　〇〇の文字列生成
     */
    private String getTimeBetweenString(String s_hour, String s_minute, String e_hour, String e_minute)
    {
        String s_h = s_hour == null ? "" : s_hour;
        String s_m = s_minute == null ? "" : s_minute;
        String e_h = e_hour == null ? "" : e_hour;
        String e_m = e_minute == null ? "" : e_minute;

        return s_h + "　：　" + s_m + "　～　" + e_h + "　：　" + e_m;
    }
}
