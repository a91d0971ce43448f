/*
 * Holds the header of one overtime instruction or application: who raised it, whether it is
 * overtime or holiday work, whether it is an instruction or an application, the dates involved,
 * and the scheduled, actual and rest time spans. Each span is stored as start and end hour and
 * minute strings plus a float total, so the parts and the total are separate values. Detail rows
 * point back to this header by its id, and the header points to a working report detail through
 * detail_0_id.
 */
package entity;

import java.util.Date;

/**
 * 中央作業日報超過情報（指示・申請）ヘッダーEntity
 */
public class CentralWorkingReportOvertimeHeader {

    /** 申請ID */
    private int id;

    /** 実施の中央作業日報明細ID */
    private String detail_0_id;

    /** 起票者の社員ID */
    private String cue_employee_id;

    /** 超過区分（0:残業 1:休日出勤） */
    private String overtime_type;

    /** 書類区分（0:指示 1:申請） */
    private String report_type;

    /** 提出日 */
    private Date turn_in_date;

    /** 作業日 */
    private Date operation_date;

    /** 代休日 */
    private Date substitute_date;

    /** 予定開始時 */
    private String schedule_start_hour;

    /** 予定開始分 */
    private String schedule_start_minute;

    /** 予定終了時 */
    private String schedule_end_hour;

    /** 予定終了分 */
    private String schedule_end_minute;

    /** 予定時間 */
    private float schedule_hours;

    /** 予定休憩分 */
    private int schedule_rest_minute;

    /** 残業開始時 */
    private String overtime_start_hour;

    /** 残業開始分 */
    private String overtime_start_minute;

    /** 残業終了時 */
    private String overtime_end_hour;

    /** 残業終了分 */
    private String overtime_end_minute;

    /** 残業時間 */
    private float overtime_hours;

    /** 昼休憩開始時 */
    private String overtime_day_rest_start_hour;

    /** 昼休憩開始分 */
    private String overtime_day_rest_start_minute;

    /** 昼休憩終了時 */
    private String overtime_day_rest_end_hour;

    /** 昼休憩終了分 */
    private String overtime_day_rest_end_minute;

    /** 昼休憩時間 */
    private float overtime_day_rest_hours;

    /** 休憩開始時 */
    private String overtime_rest_start_hour;

    /** 休憩開始分 */
    private String overtime_rest_start_minute;

    /** 休憩終了時 */
    private String overtime_rest_end_hour;

    /** 休憩終了分 */
    private String overtime_rest_end_minute;

    /** 休憩時間 */
    private float overtime_rest_hours;

    public int getId() {
        return id;
    }

    /**
     * Held as a String, whereas CentralWorkingReportOvertimeHeaderDao.findByDetail0Id takes an int
     * and CentralWorkingReportDetail ids are ints.
     */
    public String getDetail_0_id() {
        return detail_0_id;
    }

    public String getCue_employee_id() {
        return cue_employee_id;
    }

    /**
     * Both type codes are held as strings such as "0" or "1", not as ints.
     */
    public String getOvertime_type() {
        return overtime_type;
    }

    public String getReport_type() {
        return report_type;
    }

    public Date getTurn_in_date() {
        return turn_in_date;
    }

    public Date getOperation_date() {
        return operation_date;
    }

    public Date getSubstitute_date() {
        return substitute_date;
    }

    public String getSchedule_start_hour() {
        return schedule_start_hour;
    }

    public String getSchedule_start_minute() {
        return schedule_start_minute;
    }

    public String getSchedule_end_hour() {
        return schedule_end_hour;
    }

    public String getSchedule_end_minute() {
        return schedule_end_minute;
    }

    /**
     * schedule_hours is a float while schedule_rest_minute is an int count of minutes, so these
     * two totals use different units.
     */
    public float getSchedule_hours() {
        return schedule_hours;
    }

    public int getSchedule_rest_minute() {
        return schedule_rest_minute;
    }

    /**
     * The actual overtime span uses the same four strings plus a total as the scheduled span, and
     * the midday rest and the other rest repeat that pattern.
     */
    public String getOvertime_start_hour() {
        return overtime_start_hour;
    }

    public String getOvertime_start_minute() {
        return overtime_start_minute;
    }

    public String getOvertime_end_hour() {
        return overtime_end_hour;
    }

    public String getOvertime_end_minute() {
        return overtime_end_minute;
    }

    public float getOvertime_hours() {
        return overtime_hours;
    }

    public String getOvertime_day_rest_start_hour() {
        return overtime_day_rest_start_hour;
    }

    public String getOvertime_day_rest_start_minute() {
        return overtime_day_rest_start_minute;
    }

    public String getOvertime_day_rest_end_hour() {
        return overtime_day_rest_end_hour;
    }

    public String getOvertime_day_rest_end_minute() {
        return overtime_day_rest_end_minute;
    }

    /**
     * Rest totals are floats in hours, unlike the scheduled rest, which is counted in minutes.
     */
    public float getOvertime_day_rest_hours() {
        return overtime_day_rest_hours;
    }

    public String getOvertime_rest_start_hour() {
        return overtime_rest_start_hour;
    }

    public String getOvertime_rest_start_minute() {
        return overtime_rest_start_minute;
    }

    public String getOvertime_rest_end_hour() {
        return overtime_rest_end_hour;
    }

    public String getOvertime_rest_end_minute() {
        return overtime_rest_end_minute;
    }

    public float getOvertime_rest_hours() {
        return overtime_rest_hours;
    }
}
