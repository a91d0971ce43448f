/*
 * Looks up one employee rank by its id.
 */
package dao;

import entity.EmployeeRank;

public interface EmployeeRankDao {
    Class<EmployeeRank> BEAN = EmployeeRank.class;

    EmployeeRank find(int id);
}
