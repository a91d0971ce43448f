/*
 * Read-only company record with its ID, full name and short name, exposed through getters alone.
 */
package entity;

/**
 * 会社Entity
 */
public class Company {

    /** 会社ID */
    private int id;

    /** 会社名 */
    private String name;

    /** 会社略称 */
    private String nameShort;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameShort() {
        return nameShort;
    }
}
