/*
 * Holds one carrying car plan from CarryingCarPlanDao. The date and the time of day are kept
 * separately, with the time as text, and the carrying direction is an integer code. Report code
 * reads all of them through getters only.
 */
package entity;

import java.util.Date;

/**
 * 搬出搬入車予定Entity
 */
public class CarryingCarPlan {

    /** 予定日 */
    private Date planDate;

    /** 予定時刻（HH:MI） */
    private String planTime;

    /** 現場名 */
    private String siteName;

    /** 搬出入区分（1 搬入 2 搬出） */
    private int carryingType;

    /** 車両 */
    private String carName;

    /** 積荷 */
    private String cargo;

    public Date getPlanDate() {
        return planDate;
    }

    public String getPlanTime() {
        return planTime;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getCarryingType() {
        return carryingType;
    }

    public String getCarName() {
        return carName;
    }

    public String getCargo() {
        return cargo;
    }
}
