/*
 * Read-only record of a head-office car with its ID, car number held as text, and name.
 */
package entity;

/**
 * 本社車情報Entity
 */
public class MainOfficeCar {

    /** 車ID */
    private int id;

    /** 車番号 */
    private String carNumber;

    /** 車名 */
    private String name;

    public int getId() {
        return id;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getName() {
        return name;
    }
}
