package entity;

/**
 * 本社車情報Entity
 */
public class MainOfficeCar {

    /** 車ID */
    private int id;

    /** 車所有区分 */
    private int ownerType;

    public int getId() {
        return id;
    }

    public int getOwnerType() {
        return ownerType;
    }
}
