/*
 * Read-only holiday record: its ID, the holiday date, and the holiday category ID with the
 * category name, exposed through getters only.
 */
package entity;

import java.util.Date;

/**
 * 休日Entity
 */
public class Holidays {

    /** 休日ID */
    private int id;

    /** 休日 */
    private Date holiday;

    /** 休日区分ID */
    private int holidayStatusId;

    /** 休日区分名 */
    private String holidayStatusName;

    public int getId() {
        return id;
    }

    public Date getHoliday() {
        return holiday;
    }

    public int getHolidayStatusId() {
        return holidayStatusId;
    }

    public String getHolidayStatusName() {
        return holidayStatusName;
    }
}
