/*
 * Read-only result row for work analysis at three levels of grouping, work place, work type and
 * work section, each with days, hours and a rate, plus per-employee working days, hours and rate
 * with the employee and section IDs. Days and rates are doubles while every hours figure is a
 * BigDecimal, so callers mixing them must convert explicitly.
 */
package entity;

import java.math.BigDecimal;

/**
 * 作業分析Entity
 */
public class WorksAnalysis {

    /** 作業場所ID */
    private int worksPlaceId;

    /** 作業場所名 */
    private String worksPlaceName;

    /** 作業種別ID */
    private int worksTypeId;

    /** 作業種別名 */
    private String worksTypeName;

    /** 作業種別の日数 */
    private double worksTypeDays;

    /** 作業種別の時間 */
    private BigDecimal worksTypeHours;

    /** 作業種別の割合 */
    private double worksTypeRate;

    /** 作業区分名 */
    private String worksSectionName;

    /** 作業区分の日数 */
    private double worksSectionDays;

    /** 作業区分の時間 */
    private BigDecimal worksSectionHours;

    /** 作業区分の割合 */
    private double worksSectionRate;

    /** 社員ID */
    private int employeeId;

    /** 処理区分ID */
    private int sectionId;

    /** 日数 */
    private double workingDays;

    /** 時間 */
    private BigDecimal workingHours;

    /** 割合 */
    private double workingRate;

    public int getWorksPlaceId() {
        return worksPlaceId;
    }

    public String getWorksPlaceName() {
        return worksPlaceName;
    }

    public int getWorksTypeId() {
        return worksTypeId;
    }

    public String getWorksTypeName() {
        return worksTypeName;
    }

    public double getWorksTypeDays() {
        return worksTypeDays;
    }

    /**
     * Unlike the double fields, which default to 0, this object field is null whenever it was
     * never assigned, so check it before calling its methods.
     */
    public BigDecimal getWorksTypeHours() {
        return worksTypeHours;
    }

    public double getWorksTypeRate() {
        return worksTypeRate;
    }

    public String getWorksSectionName() {
        return worksSectionName;
    }

    public double getWorksSectionDays() {
        return worksSectionDays;
    }

    public BigDecimal getWorksSectionHours() {
        return worksSectionHours;
    }

    public double getWorksSectionRate() {
        return worksSectionRate;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public int getSectionId() {
        return sectionId;
    }

    /**
     * These working figures, with employeeId, form the per-employee values; the worksType and
     * worksSection fields describe the grouping levels instead.
     */
    public double getWorkingDays() {
        return workingDays;
    }

    public BigDecimal getWorkingHours() {
        return workingHours;
    }

    public double getWorkingRate() {
        return workingRate;
    }
}
