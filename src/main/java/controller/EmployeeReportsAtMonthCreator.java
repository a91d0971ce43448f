/*
 * Builds one employee's monthly sheet. create works out the first and last day of the requested
 * month, collects that month's holidays, and gathers the site names of the employee's assignments
 * for each day. It then writes one row per day from row index 5 with the date, weekday, a 休 mark
 * on holidays and the joined site names. Holidays and sites are keyed by the string from
 * FormatUtil.fomatDateToString, so both the lookup and the row loop must format dates the same
 * way.
 */
package controller;

import data.ArgsData;

import entity.Construction;
import entity.Holidays;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import logic.EoConstruction;
import logic.EoEmployee;
import logic.EoHolidays;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;
import util.FormatUtil;

/**
 * 社員日報月報。指定月の1日から月末まで1日1行で、曜日、休日、その日に社員が割り当てられた現場を出力する
 */
public class EmployeeReportsAtMonthCreator extends AbstractReportCreator {

    private static final String TEMPLATE_FILE = "/EmployeeReportsAtMonth.xls";
    private static final String SHEET_NAME = "社員日報月報";
    private static final String TEMPLATE_SHEET_NAME = "template";

    /** 明細の開始行（1日の行） */
    private static final int START_ROW_INDEX = 5;

    public EmployeeReportsAtMonthCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        this.validateArgsData();
        // DIコンテナの作成
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);

        // ヘッダ
        sheet.getRow(2).getCell(1).setCellValue(EoEmployee.find(args.getUserId()).getName());
        sheet.getRow(2).getCell(5).setCellValue(args.getYearFrom() + "年" + args.getMonthFrom() + "月");

        // 指定月の初日と末日
        Calendar cal = Calendar.getInstance();
        // clear resets every field, including the time of day, so startDate is midnight of the 1st
        // rather than the current time.
        cal.clear();
        // Calendar months are 0-based, hence month - 1: monthFrom 2 becomes 1, which is February.
        cal.set(args.getYearFrom(), args.getMonthFrom() - 1, 1);
        Date startDate = cal.getTime();
        // getActualMaximum follows the set year, so a leap-year February gives 29 and any other
        // February gives 28.
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        Date endDate = cal.getTime();

        // 休日（yyyy/MM/dd）
        Set<String> holidays = new HashSet<String>();
        for (Holidays h : EoHolidays.findHolidaysByDate(startDate, endDate)) {
            holidays.add(FormatUtil.fomatDateToString(h.getHoliday()));
        }

        // 日（yyyy/MM/dd）ごとの、社員が割り当てられた現場名（工事ID順）
        Map<String, Set<String>> sites = new HashMap<String, Set<String>>();
        // The lookup key is yearFrom + "/" + monthFrom with no zero padding, so March ends in
        // "/3".
        for (Construction c : EoConstruction.findConstructionEmployeesForConstructionList(
                args.getYearFrom() + "/" + args.getMonthFrom())) {
            // The query returns assignments for every employee; only those of the requested user
            // are kept.
            if (c.getEmployeeId() != args.getUserId()) {
                continue;
            }
            String day = FormatUtil.fomatDateToString(c.getWorkingDate());
            // A LinkedHashSet per day keeps the first-seen order and drops a site repeated on the
            // same day.
            if (!sites.containsKey(day)) {
                sites.put(day, new LinkedHashSet<String>());
            }
            sites.get(day).add(EoConstruction.getConstruction(c.getId()).getSiteName());
        }

        Row templateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(0);
        // cal still holds the requested month, so setting DAY_OF_MONTH to i walks days 1 to
        // lastDay. Day i lands on row index 5 + i - 1, for example the 1st on row 5 and the 31st
        // on row 35.
        for (int i = 1; i <= lastDay; i++) {
            cal.set(Calendar.DAY_OF_MONTH, i);
            String day = FormatUtil.fomatDateToString(cal.getTime());
            int rowIndex = START_ROW_INDEX + i - 1;
            ExcelRowUtil.copyRow(templateRow, sheet, rowIndex);
            sheet.getRow(rowIndex).getCell(0).setCellValue(day); // 日付
            sheet.getRow(rowIndex).getCell(1).setCellValue(FormatUtil.getWeekString(cal.getTime())); // 曜日
            // A day with no entry in holidays or sites gets an empty cell.
            sheet.getRow(rowIndex).getCell(2).setCellValue(holidays.contains(day) ? "休" : ""); // 休日
            // 同じ日に複数の現場がある場合は「、」でつなぐ
            sheet.getRow(rowIndex).getCell(3).setCellValue(
                    sites.containsKey(day) ? String.join("、", sites.get(day)) : ""); // 現場
        }

        // テンプレートシートを削除する
        wb.removeSheetAt(wb.getSheetIndex(TEMPLATE_SHEET_NAME));
        return wb;
    }

    @Override
    protected void validateArgsData() {
        // User ID, year and month must be nonzero. The day is not checked because the whole month
        // is reported.
        try {
            if (args.getUserId() == 0) {
                throw new IllegalArgumentException("社員IDが設定されていません");
            } else if (args.getYearFrom() == 0) {
                throw new IllegalArgumentException("開始年が設定されていません");
            } else if (args.getMonthFrom() == 0) {
                throw new IllegalArgumentException("開始月が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
