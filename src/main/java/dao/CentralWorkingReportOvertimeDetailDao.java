/*
 * Reads the overtime instruction or application detail rows that belong to one header id.
 */
package dao;

import entity.CentralWorkingReportOvertimeDetail;

import java.util.List;

public interface CentralWorkingReportOvertimeDetailDao {
    Class<CentralWorkingReportOvertimeDetail> BEAN = CentralWorkingReportOvertimeDetail.class;

    List<CentralWorkingReportOvertimeDetail> findByHeaderId(int headerId);
}
