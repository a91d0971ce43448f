/*
 * Query interface for arrangement rows. BEAN names the entity each row maps to, and each _ARGS
 * string lists the method's parameter names in order for binding.
 */
package dao;

import entity.Arrangement;

import java.util.List;

public interface ArrangementDao {
    Class<Arrangement> BEAN = Arrangement.class;

    String findByCompanyIdAndDate_ARGS = "companyId, date";

    List<Arrangement> findByCompanyIdAndDate(int companyId, String date);

    String findByPeriod_ARGS = "startDate, endDate, companyId";

    List<Arrangement> findByPeriod(String startDate, String endDate, int companyId);
}
