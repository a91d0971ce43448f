package controller;

import data.ArgsData;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * 未実装の帳票
 */
public class MonthlyAttendanceReportCreator implements ReportCreator {

    public MonthlyAttendanceReportCreator(ArgsData args) {
    }

    @Override
    public Workbook create() {
        throw new UnsupportedOperationException("MonthlyAttendanceReportCreator");
    }
}
