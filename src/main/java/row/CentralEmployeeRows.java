/*
 * Builds the per-employee rows of the central attendance sheet. It loads the employees of the
 * selected section, or of all sections when the ID is 0, records the dates each appears in central
 * working report details, and hands both maps to EmployeeRows.writeRows, which writes the rows
 * below the date header.
 */
package row;

import data.ArgsData;

import entity.CentralWorkingReportDetail;
import entity.Employee;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logic.EoCentralWorkingReportDetail;
import logic.EoEmployee;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;

import util.FormatUtil;

/**
 * 中央出面確認表の社員ごとの行を作成するクラス
 */
public class CentralEmployeeRows {

    private Sheet sheet;
    private ArgsData args;
    private Map<String, CellStyle> styles;

    public CentralEmployeeRows(Sheet sheet, ArgsData args, Map<String, CellStyle> styles) {
        this.sheet = sheet;
        this.args = args;
        this.styles = styles;
    }

    /**
     * 処理区分（0 は全処理区分）の社員ごとに、中央作業日報の出勤日に 1 を設定した行を作成する
     *
     * @return 最後の社員の次の行番号
     */
    public int create() {
        List<Employee> employees = args.getSectionId() == 0
                ? EoEmployee.findAllSectionEmployees(args.getStartDate(), args.getEndDate())
                : EoEmployee.findBySectionId(args.getSectionId(), args.getStartDate(),
                        args.getEndDate());

        // Linked maps keep rows in the order the employee query returned; days holds dates as
        // formatted strings so they match header dates formatted the same way.
        Map<Integer, String> names = new LinkedHashMap<Integer, String>();
        Map<Integer, Set<String>> days = new LinkedHashMap<Integer, Set<String>>();
        for (Employee employee : employees) {
            names.put(employee.getId(), employee.getName());
            days.put(employee.getId(), new HashSet<String>());
        }

        List<CentralWorkingReportDetail> details = EoCentralWorkingReportDetail.findForAttendance(
                args.getSectionId(), args.getStartDate(), args.getEndDate());
        for (CentralWorkingReportDetail detail : details) {
            // Details for employees not in the list are skipped, so a report entry alone never
            // adds a row.
            if (names.containsKey(detail.getEmployeeId())) {
                days.get(detail.getEmployeeId()).add(
                        FormatUtil.fomatDateToString(detail.getWorkingDate()));
            }
        }

        return EmployeeRows.writeRows(sheet, args, styles, names, days);
    }
}
