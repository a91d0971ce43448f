/*
 * Declares two finders over CentralWorkingReportOvertimeInfo that share one signature, an employee
 * id and a Date range, and each has an _ARGS string naming those three parameters in order.
 */
package dao;

import entity.CentralWorkingReportOvertimeInfo;

import java.util.Date;
import java.util.List;

public interface CentralWorkingReportOvertimeInfoDao {
    Class<CentralWorkingReportOvertimeInfo> BEAN = CentralWorkingReportOvertimeInfo.class;

    String findForEmployeeCentralAnalysisInfo_ARGS = "employeeId, startDate,  endDate";

    List<CentralWorkingReportOvertimeInfo> findForEmployeeCentralAnalysisInfo(int employeeId, Date startDate, Date endDate);

    String findByCentralWorkingReportConditionsNoNull_ARGS = "employeeId, startDate,  endDate";

    List<CentralWorkingReportOvertimeInfo> findByCentralWorkingReportConditionsNoNull(int employeeId, Date startDate, Date endDate);
}
