/*
 * Read-only rank record pairing a rank ID with its text label.
 */
package entity;

/**
 * 身分Entity
 */
public class EmployeeRank {

    /** 身分ID */
    private int id;

    /** 身分 */
    private String rank;

    public int getId() {
        return id;
    }

    public String getRank() {
        return rank;
    }
}
