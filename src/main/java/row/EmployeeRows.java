/*
 * Builds one row per worker assigned to a chosen construction job in the report period, marking
 * each day worked with 1 and a row total. create walks the period month by month through
 * ConstructionDao, keeps matching assignments, and collects names and dates into ordered maps.
 * writeRows, shared with CentralEmployeeRows, then lays those maps out under the columns defined
 * by DateHeaderRows.
 */
package row;

import cellstyle.ConstructionAttendancesCellStyles;

import dao.ConstructionDao;

import data.ArgsData;

import entity.Construction;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.seasar.framework.container.S2Container;
import org.seasar.framework.container.factory.S2ContainerFactory;

import util.FormatUtil;

/**
 * 工事出面確認表の作業員ごとの行を作成するクラス
 */
public class EmployeeRows {

    private Sheet sheet;
    private ArgsData args;
    private Map<String, CellStyle> styles;

    public EmployeeRows(Sheet sheet, ArgsData args, Map<String, CellStyle> styles) {
        this.sheet = sheet;
        this.args = args;
        this.styles = styles;
    }

    /**
     * 期間に現場へ割り当てられた作業員ごとに、出面のある日に 1 を設定した行を作成する
     *
     * @return 最後の作業員の次の行番号
     */
    public int create() {
        Map<Integer, String> names = new LinkedHashMap<Integer, String>();
        Map<Integer, Set<String>> days = new LinkedHashMap<Integer, Set<String>>();

        String start = FormatUtil.fomatDateToString(args.getStartDate());
        String end = FormatUtil.fomatDateToString(args.getEndDate());

        // The container built from dao.dicon lives only for this call and is destroyed in finally,
        // so it is released even when a query throws.
        S2Container container = S2ContainerFactory.create("dao.dicon");
        try {
            ConstructionDao dao = (ConstructionDao) container.getComponent(ConstructionDao.class);
            Calendar cal = Calendar.getInstance();
            cal.setTime(args.getStartDate());
            // Starting from day 1 makes the loop step whole months; for 15 Jan to 10 Mar it
            // queries Jan, Feb and Mar, and stops when 1 Apr passes the end.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // 期間の各月の割当を取得し、対象の現場・期間のものだけを集める
            while (FormatUtil.fomatDateToString(cal.getTime()).compareTo(end) <= 0) {
                List<Construction> assignments = dao.findConstructionEmployeesForConstructionList(
                        cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/01");
                for (Construction c : assignments) {
                    String date = FormatUtil.fomatDateToString(c.getWorkingDate());
                    // Each monthly result is filtered: a record is kept only if its ID equals the
                    // requested job and its date lies between start and end inclusive.
                    if (c.getId() == args.getConstructionId() && date.compareTo(start) >= 0
                            && date.compareTo(end) <= 0) {
                        add(names, days, c.getEmployeeId(), c.getEmployeeName(), date);
                    }
                }
                cal.add(Calendar.MONTH, 1);
            }
        } finally {
            container.destroy();
        }

        return writeRows(sheet, args, styles, names, days);
    }

    /**
     * 作業員と出面日を追加する
     */
    private static void add(Map<Integer, String> names, Map<Integer, Set<String>> days, int employeeId,
            String name, String date) {
        // The first name seen for an ID is kept; a later record with the same ID only adds its
        // date, and a repeated date is absorbed by the set.
        if (!names.containsKey(employeeId)) {
            names.put(employeeId, name);
            days.put(employeeId, new HashSet<String>());
        }
        days.get(employeeId).add(date);
    }

    /**
     * 作業員ごとに No、氏名、出面のある日の 1、出面日数の合計を設定した行を作成する
     *
     * @return 最後の作業員の次の行番号
     */
    static int writeRows(Sheet sheet, ArgsData args, Map<String, CellStyle> styles,
            Map<Integer, String> names, Map<Integer, Set<String>> days) {
        List<Date> dates = DateHeaderRows.getDates(args);
        Calendar cal = Calendar.getInstance();
        int rowIndex = DateHeaderRows.FIRST_ROW_INDEX;
        int number = 1;
        // Rows start at FIRST_ROW_INDEX and are numbered from 1 in map order; with no employees
        // nothing is written and the first row index is returned.
        for (Map.Entry<Integer, String> employee : names.entrySet()) {
            Row row = sheet.createRow(rowIndex++);
            setValue(row, 0, number++, styles.get(ConstructionAttendancesCellStyles.NORMAL));
            Cell name = row.createCell(DateHeaderRows.NAME_COL_INDEX);
            name.setCellStyle(styles.get(ConstructionAttendancesCellStyles.NAME));
            name.setCellValue(employee.getValue());

            Set<String> attended = days.get(employee.getKey());
            int col = DateHeaderRows.START_COL_INDEX;
            int total = 0;
            for (Date date : dates) {
                cal.setTime(date);
                Cell cell = row.createCell(col++);
                // Body cells use the same weekend check as the header, so Saturday and Sunday
                // columns share the holiday style down the sheet.
                cell.setCellStyle(styles.get(DateHeaderRows.isWeekend(cal)
                        ? ConstructionAttendancesCellStyles.HOLIDAY
                        : ConstructionAttendancesCellStyles.NORMAL));
                // Every day cell is styled, but only attended days get a value; the others stay
                // blank rather than 0.
                if (attended.contains(FormatUtil.fomatDateToString(date))) {
                    cell.setCellValue(1);
                    total++;
                }
            }
            // col now points one past the last day, the same column DateHeaderRows uses for 計, so
            // the total sits under that header.
            setValue(row, col, total, styles.get(ConstructionAttendancesCellStyles.TOTAL));
        }
        return rowIndex;
    }

    private static void setValue(Row row, int col, double value, CellStyle style) {
        Cell cell = row.createCell(col);
        cell.setCellStyle(style);
        cell.setCellValue(value);
    }
}
