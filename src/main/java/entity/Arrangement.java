/*
 * Holds one arrangement row as read through ArrangementDao: the date, company, site, item, a
 * whole-number quantity and a checked flag. There are only getters, so report code can read the
 * values but cannot change them.
 */
package entity;

import java.util.Date;

/**
 * 手配Entity
 */
public class Arrangement {

    /** 手配日 */
    private Date arrangementDate;

    /** 会社名 */
    private String companyName;

    /** 現場名 */
    private String siteName;

    /** 品名 */
    private String item;

    /** 数量 */
    private int quantity;

    /** チェック（1 チェック済み） */
    private int checked;

    public Date getArrangementDate() {
        return arrangementDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getItem() {
        return item;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getChecked() {
        return checked;
    }
}
