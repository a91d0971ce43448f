/*
 * Holds one car usage record from CarActualDao: the date, the car's id and name, the driver, the
 * site and the distance driven. The distance is a double, so fractional values are kept, and every
 * field is readable only through its getter.
 */
package entity;

import java.util.Date;

/**
 * 車実績Entity
 */
public class CarActual {

    /** 使用日 */
    private Date workingDate;

    /** 車ID */
    private int mainOfficeCarId;

    /** 車名 */
    private String carName;

    /** 運転者名 */
    private String driverName;

    /** 現場名 */
    private String siteName;

    /** 走行距離 */
    private double distance;

    public Date getWorkingDate() {
        return workingDate;
    }

    public int getMainOfficeCarId() {
        return mainOfficeCarId;
    }

    public String getCarName() {
        return carName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getSiteName() {
        return siteName;
    }

    public double getDistance() {
        return distance;
    }
}
