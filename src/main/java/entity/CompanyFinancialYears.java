/*
 * Read-only record of one company financial year: its ID, the term label held as text, and the
 * start and end dates, exposed only through getters.
 */
package entity;

import java.util.Date;

/**
 * 会社年度Entity
 */
public class CompanyFinancialYears {

    /** 年度ID */
    private int id;

    /** 期 */
    private String financial_year;

    /** 開始日 */
    private Date start_date;

    /** 終了日 */
    private Date end_date;

    public int getId() {
        return id;
    }

    public String getFinancial_year() {
        return financial_year;
    }

    public Date getStart_date() {
        return start_date;
    }

    public Date getEnd_date() {
        return end_date;
    }
}
