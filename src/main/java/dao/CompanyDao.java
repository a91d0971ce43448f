/*
 * Looks up a company by its id or by one of its employees, or lists the companies for a working
 * date given as a string.
 */
package dao;

import entity.Company;

import java.util.List;

public interface CompanyDao {
    Class<Company> BEAN = Company.class;

    Company find(int id);

    Company findByEmployeeId(int employeeId);

    String findForConstructionList_ARGS = "workingDate";

    List<Company> findForConstructionList(String workingDate);
}
