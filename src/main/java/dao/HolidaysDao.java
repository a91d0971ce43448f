/*
 * Reads the holidays in a Date range, as HolidaysCreator does, or one holiday by a date given as a
 * string.
 */
package dao;

import entity.Holidays;

import java.util.Date;
import java.util.List;

public interface HolidaysDao {
    Class<Holidays> BEAN = Holidays.class;

    String findHolidaysByDate_ARGS = "startDate, endDate";

    List<Holidays> findHolidaysByDate(Date startDate, Date endDate);

    Holidays findByDate(String date);
}
