/*
 * Holds one employee's overtime figures for one working date: the work status ID and its mark, an
 * entry count, worked hours, overtime, and holiday-work hours split by whether a substitute day
 * off was given. Only the status mark has a setter; every other field is read through getters
 * alone.
 */
package entity;

import java.util.Date;

/**
 * 中央作業日報超過情報Entity
 */
public class CentralWorkingReportOvertimeInfo {

    /** 社員ID */
    private int employeeId;

    /** 作業日 */
    private Date workingDate;

    /** 勤務状況ID */
    private int workingStatus;

    /** 勤務状況の記号 */
    private String workingStatusMark;

    /** 件数 */
    private int entries;

    /** 勤務時間 */
    private float hours;

    /** 残業時間 */
    private float overtime;

    /** 振替ありの休日出勤時間 */
    private float overTimeSubstitute;

    /** 振替なしの休日出勤時間 */
    private float overTimeSubstituteNo;

    public int getEmployeeId() {
        return employeeId;
    }

    public Date getWorkingDate() {
        return workingDate;
    }

    public int getWorkingStatus() {
        return workingStatus;
    }

    public String getWorkingStatusMark() {
        return workingStatusMark;
    }

    /**
     * The mark is the one value callers can change after the object exists, while the status ID it
     * goes with stays as loaded.
     */
    public void setWorkingStatusMark(String workingStatusMark) {
        this.workingStatusMark = workingStatusMark;
    }

    public int getEntries() {
        return entries;
    }

    public float getHours() {
        return hours;
    }

    public float getOvertime() {
        return overtime;
    }

    public float getOverTimeSubstitute() {
        return overTimeSubstitute;
    }

    public float getOverTimeSubstituteNo() {
        return overTimeSubstituteNo;
    }
}
