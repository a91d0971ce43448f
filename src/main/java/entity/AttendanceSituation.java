/*
 * Holds one attendance status as an id and a display name, readable only through getters.
 */
package entity;

/**
 * 勤務状況Entity
 */
public class AttendanceSituation {

    /** 勤務状況ID */
    private int id;

    /** 勤務状況名 */
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
