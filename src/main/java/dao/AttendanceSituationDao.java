/*
 * Looks up one attendance status row by its id.
 */
package dao;

import entity.AttendanceSituation;

public interface AttendanceSituationDao {
    Class<AttendanceSituation> BEAN = AttendanceSituation.class;

    AttendanceSituation find(int id);
}
