/*
 * Read-only record of equipment lent to a construction job: item name, quantity, lent date and
 * return date, with getters only, so one record covers the whole loan.
 */
package entity;

import java.util.Date;

/**
 * 工事貸出機材Entity
 */
public class ConstructionEquipment {

    /** 機材名 */
    private String name;

    /** 数量 */
    private int quantity;

    /** 貸出日 */
    private Date lentDate;

    /** 返却日 */
    private Date returnDate;

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public Date getLentDate() {
        return lentDate;
    }

    public Date getReturnDate() {
        return returnDate;
    }
}
