/*
 * Read-only plan for using a material yard or warehouse: the place, the site name, and the from
 * and to dates of use, with getters only.
 */
package entity;

import java.util.Date;

/**
 * 資材置場倉庫利用予定Entity
 */
public class EquipmentUsingPlan {

    /** 場所 */
    private String place;

    /** 現場名 */
    private String siteName;

    /** 利用開始日 */
    private Date fromDate;

    /** 利用終了日 */
    private Date toDate;

    public String getPlace() {
        return place;
    }

    public String getSiteName() {
        return siteName;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }
}
