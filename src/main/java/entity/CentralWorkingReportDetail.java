/*
 * Holds one detail line of the central working report. Besides its own id, it carries detialsId
 * for the overtime link and header_id for its header. The work date is held twice, as a Date and
 * as text, and the attendance status also appears twice, once for the line and once from its
 * header. Arrival and leaving times are split into hour and minute integers, while hour totals are
 * floats.
 */
package entity;

import java.util.Date;

/**
 * 中央作業日報明細情報Entity
 */
public class CentralWorkingReportDetail {

    /** 明細ID */
    private int id;

    /** 明細ID（超過情報との紐付け） */
    private int detialsId;

    /** ヘッダーID */
    private int header_id;

    /** 社員ID */
    private int employeeId;

    /** 社員名 */
    private String employeeName;

    /** 処理区分名 */
    private String sectionName;

    /** 作業日 */
    private Date workingDate;

    /** 作業日（文字列） */
    private String stringWorkingDate;

    /** 勤務状況ID */
    private int workingStatus;

    /** ヘッダーの勤務状況ID */
    private int parentWorkingStatus;

    /** 作業場所 */
    private String worksPlace;

    /** 作業場所名 */
    private String worksPlaceName;

    /** 作業種別 */
    private String worksType;

    /** 作業区分 */
    private String worksSection;

    /** 工事コード */
    private int constructionCode;

    /** 現場名 */
    private String siteName;

    /** 備考 */
    private String remarks;

    /** 稼働時間 */
    private float workingHours;

    /** 残業区分（1:残業） */
    private int isOvertime;

    /** 出社時 */
    private int goingHour;

    /** 出社分 */
    private int goingMinute;

    /** 退社時 */
    private int leavingHour;

    /** 退社分 */
    private int leavingMinute;

    /** 1日の勤務時間 */
    private float workingHoursOfOneDay;

    /** 勤務規定時間 */
    private float regulationOfficeHour;

    public int getId() {
        return id;
    }

    public int getDetialsId() {
        return detialsId;
    }

    public int getHeader_id() {
        return header_id;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public Date getWorkingDate() {
        return workingDate;
    }

    public String getStringWorkingDate() {
        return stringWorkingDate;
    }

    public int getWorkingStatus() {
        return workingStatus;
    }

    /**
     * Compare this with getWorkingStatus() to see whether the line's status differs from its
     * header's status.
     */
    public int getParentWorkingStatus() {
        return parentWorkingStatus;
    }

    public String getWorksPlace() {
        return worksPlace;
    }

    public String getWorksPlaceName() {
        return worksPlaceName;
    }

    public String getWorksType() {
        return worksType;
    }

    public String getWorksSection() {
        return worksSection;
    }

    public int getConstructionCode() {
        return constructionCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getRemarks() {
        return remarks;
    }

    public float getWorkingHours() {
        return workingHours;
    }

    public int getIsOvertime() {
        return isOvertime;
    }

    /**
     * Arrival time is split into two ints, for example 8 and 30 for half past eight; leaving time
     * follows the same pattern.
     */
    public int getGoingHour() {
        return goingHour;
    }

    public int getGoingMinute() {
        return goingMinute;
    }

    public int getLeavingHour() {
        return leavingHour;
    }

    public int getLeavingMinute() {
        return leavingMinute;
    }

    /**
     * Day length and regulation hours are both floats, so a value with half hours such as 7.5 can
     * be held.
     */
    public float getWorkingHoursOfOneDay() {
        return workingHoursOfOneDay;
    }

    public float getRegulationOfficeHour() {
        return regulationOfficeHour;
    }
}
