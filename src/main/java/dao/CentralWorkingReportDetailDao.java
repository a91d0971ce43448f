/*
 * Declares finders that return lists of CentralWorkingReportDetail, selected by combinations of
 * employee, section, construction, header, detail, working status and a date or date range. Each
 * finder is preceded by an _ARGS string that gives one name per parameter in declaration order,
 * and BEAN names the entity type. The first two finders take dates as java.util.Date, while the
 * others that take a date take it as a String, so callers must supply whichever form each
 * signature asks for.
 */
package dao;

import entity.CentralWorkingReportDetail;

import java.util.Date;
import java.util.List;

public interface CentralWorkingReportDetailDao {
    Class<CentralWorkingReportDetail> BEAN = CentralWorkingReportDetail.class;

    String findBySectionIdAndWorkingDate_ARGS = "sectionId, workingDate";

    List<CentralWorkingReportDetail> findBySectionIdAndWorkingDate(int sectionId, Date workingDate);


    String findForAttendance_ARGS = "sectionId, startDate, endDate";

    List<CentralWorkingReportDetail> findForAttendance(int sectionId, Date startDate, Date endDate);

    /**
     * Unlike the two finders above, this one takes its date as a String and adds construction and
     * working-status filters.
     */
    String findForCentralWorkingReports_ARGS ="employeeId, selectDate, constructionId, workingStatus";

    List<CentralWorkingReportDetail> findForCentralWorkingReports(int employeeId,String selectDate,int constructionId,int workingStatus);

    String findByAttendanceForOneMonth_ARGS = "employeeId, sectionId, selectedDate";

    List<CentralWorkingReportDetail> findByAttendanceForOneMonth(int employeeId, int sectionId, String selectedDate);

    String findForEmployeesOfCentralWorkingReports_ARGS = "employeeId, startDate, endDate, constructionId, workingStatus";

    List<CentralWorkingReportDetail> findForEmployeesOfCentralWorkingReports(int employeeId, String startDate, String endDate, int constructionId, int workingStatus);

    String findForEmployeesOfAttendanceForOneMonth_ARGS ="employeeId, startDate, endDate, constructionId, sectionId";

    List<CentralWorkingReportDetail> findForEmployeesOfAttendanceForOneMonth(int employeeId, String startDate, String endDate, int constructionId, int sectionId);

    String findForCentralWorkingReportsType_ARGS = "employeeId, startDate, endDate, constructionId, workingStatus, sectionId";

    List<CentralWorkingReportDetail> findForCentralWorkingReportsType(int employeeId, String startDate, String endDate, int constructionId, int workingStatus, int sectionId);

    String findByHeaderIdAndEmployeeId_ARGS = "headerId, employeeId";

    List<CentralWorkingReportDetail> findByHeaderIdAndEmployeeId(int headerId, int employeeId);

    String findForCentralWorkingReportOvertimeOne_ARGS = "detail_0_Id";

    List<CentralWorkingReportDetail> findForCentralWorkingReportOvertimeOne(int detailId);

    /**
     * findCentrals and findConstructions below take the same four parameters in the same order,
     * with the start and end dates first.
     */
    String findCentrals_ARGS = "startDate, endDate, sectionId, employeeId";

    List<CentralWorkingReportDetail> findCentrals(String startDate, String endDate, int sectionId, int employeeId);

    String findConstructions_ARGS = "startDate, endDate, sectionId, employeeId";

    List<CentralWorkingReportDetail> findConstructions(String startDate, String endDate, int sectionId, int employeeId);

    /**
     * These two Employees variants take the same range and section as the pair above but no
     * employee id.
     */
    String findCentralsEmployees_ARGS = "startDate, endDate, sectionId";

    List<CentralWorkingReportDetail> findCentralsEmployees(String startDate, String endDate, int sectionId);

    String findConstructionsEmployees_ARGS = "startDate, endDate, sectionId";

    List<CentralWorkingReportDetail> findConstructionsEmployees(String startDate, String endDate, int sectionId);

    /**
     * Takes a single date string rather than a range, plus section and constructionauthId.
     */
    String findWorks_ARGS = "date, sectionId, constructionauthId";

    List<CentralWorkingReportDetail> findWorks(String date, int sectionId, int constructionauthId);
}
