/*
 * Reads overtime header rows either by header id or by the linked report detail id; both lookups
 * return lists rather than a single row.
 */
package dao;

import entity.CentralWorkingReportOvertimeHeader;

import java.util.List;

public interface CentralWorkingReportOvertimeHeaderDao {
    Class<CentralWorkingReportOvertimeHeader> BEAN = CentralWorkingReportOvertimeHeader.class;

    List<CentralWorkingReportOvertimeHeader> find(int id);

    List<CentralWorkingReportOvertimeHeader> findByDetail0Id(int detail0Id);
}
