/*
 * Declares Employee lookups by id, by section, by section over a Date range, across all sections
 * over a range, and by company and section, with one variant also taking an int array of employee
 * ids.
 */
package dao;

import entity.Employee;

import java.util.Date;
import java.util.List;

public interface EmployeeDao {
    Class<Employee> BEAN = Employee.class;

    /**
     * Lists the three parameters of findBySectionId further down, not those of the
     * single-parameter method directly below.
     */
    String findBySectionId_ARGS = "sectionId, startDate, endDate";
    List<Employee> findHealthExaminationCandidate(int sectionId);

    List<Employee> findBySectionId(int sectionId, Date startDate, Date endDate);

    String findAllSectionEmployees_ARGS = "startDate, endDate";

    List<Employee> findAllSectionEmployees(Date startDate, Date endDate);

    Employee find(int id);

    String findForCompanyAndSection_ARGS = "companyId, sectionId";

    List<Employee> findForCompanyAndSection(int companyId, int sectionId);

    String findForCompanyAndSectionAndIds_ARGS = "companyId, sectionId, empIds";
    List<Employee> findForCompanyAndSectionAndIds(int companyId, int sectionId, int[] empIds);
}
