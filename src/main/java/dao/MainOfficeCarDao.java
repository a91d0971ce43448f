/*
 * Declares one lookup returning the MainOfficeCar entries for a given integer ownerType.
 */
package dao;

import entity.MainOfficeCar;

import java.util.List;

public interface MainOfficeCarDao {
    Class<MainOfficeCar> BEAN = MainOfficeCar.class;

    List<MainOfficeCar> findByOwnerType(int ownerType);
}
