/*
 * Reads car usage records between two dates given as strings, bound by the names in
 * findByDate_ARGS.
 */
package dao;

import entity.CarActual;

import java.util.List;

public interface CarActualDao {
    Class<CarActual> BEAN = CarActual.class;

    String findByDate_ARGS = "startDate, endDate";

    List<CarActual> findByDate(String startDate, String endDate);
}
