/*
 * Builds an attendance analysis workbook from an .xls template. create() first validates the
 * arguments and registers the DB container, then sizes the right-hand employee grid. It fills the
 * report sheet in a fixed order: the header, the left summary, and the right per-employee
 * breakdown, which is drawn only when no single user is selected. The left side copies template
 * rows into the report sheet and writes hours, overtime hours and hours divided by 8, with
 * subtotals and a grand total, for work places, the main office, and registered, unregistered,
 * unassigned and closed sites. The right side writes onto the same row indexes, putting each
 * employee's hours in its own column with a row total, and grays the row maximum. Styles are
 * cloned from fixed cells of the TEMPLATE sheet into shared CellStyle fields, so that sheet is
 * removed only after everything is written.
 */
package controller;

import data.ArgsData;

import entity.CentralReportInputItems;
import entity.CentralWorkingReportDetail;
import entity.Construction;
import entity.Employee;

import java.util.ArrayList;
import java.util.List;

import logic.EoCentralReportInputItems;
import logic.EoCentralWorkingReportDetail;
import logic.EoConstruction;
import logic.EoEmployee;
import logic.EoSection;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

/**
 * Per-run state lives in instance fields (the template sheet and nine reusable styles), while the
 * column count lives in static fields, so create() must run before any of the private fill
 * methods.
 */
public class AttendancesAnalysisCreator extends AbstractReportCreator {

    /**
     * The TEMPLATE sheet of the loaded workbook, looked up in create(). Every row copy and every
     * style clone comes from it, and it is removed just before create() returns.
     */
    private Sheet templateSheet;
    /**
     * Resource path handed to the base class reader in the constructor.
     */
    private static final String TEMPLATE_FILE = "/AttendancesAnalysis.xls";
    /**
     * The sheet that receives the report must already exist in the template file, because create()
     * only looks it up by this name.
     */
    private static final String CREATE_SHEET_NAME = "作業場所集計表";
    private static final String TEMPLATE_SHEET_NAME = "TEMPLATE";

    /**
     * Row indexes in the TEMPLATE sheet: 4 is copied for subtotal rows, 6 for the 作業場所集計 row, 8
     * for each data row and 10 for the final 合計 row. NOMAL_ROW_INDEX is also the first data row of
     * the report sheet, and the employee-name header sits on the row above it.
     */
    private static final int SMALL_TOTAL_ROW_INDEX = 4;
    private static final int WORKS_ROW_INDEX = 6;
    private static final int NOMAL_ROW_INDEX = 8;
    private static final int END_ROW_INDEX = 10;

    /**
     * Construction codes compared with getConstructionCode(). Rows carrying UNREGISTERED_ID feed
     * the 未登録現場 line and rows carrying MAIN_OFFICE_ID feed the 本社 line, on both sides.
     */
    private static final int UNREGISTERED_ID = 99999998;
    private static final int MAIN_OFFICE_ID = 99999999;
    /**
     * First column of the right-hand grid. The employee at list position i goes to column 8 + i,
     * and indexes into the total arrays are the column minus this value.
     */
    private static final int RIGHT_START_COL_INDEX = 8;
    /**
     * Static and reassigned by create(): the number of employee columns, which is at least 12 and
     * otherwise equals the employee count. Because it is static, one value is shared by every
     * instance and stays at the last run's value until create() sets it again.
     */
    private static int EMPLOYEES_COUNT_PER_PAGE = 12;
    /**
     * Length of the per-column total arrays: one slot per employee column plus a last slot, at
     * index EMPLOYEES_COUNT_PER_PAGE, that collects the row totals. create() recomputes it after
     * changing the column count.
     */
    private static int RIGHT_TOTAL_LEN = EMPLOYEES_COUNT_PER_PAGE + 1;

    /**
     * One style object per look, created once per create() call and re-cloned from a template cell
     * on each use. Every cell given the same look therefore shares this single workbook style
     * instead of adding a new style per cell.
     */
    private CellStyle styleGray;
    private CellStyle styleData;
    private CellStyle styleDataTotal;
    private CellStyle styleSmall;
    private CellStyle styleSmallTotal;
    private CellStyle styleTotal;
    private CellStyle styleTotalTotal;
    private CellStyle styleEmployee;
    private CellStyle styleEmployeeTotal;

    /**
     * コンストラクタ
     * @param ArgsData argsData
     */
    public AttendancesAnalysisCreator(ArgsData argsData) {
        // Stores the arguments in the inherited field that validateArgsData, setHeader and both
        // fill methods read.
        args = argsData;
        // Reads the template resource through the base class; create() then works on the inherited
        // wb.
        super.readWorkBook(TEMPLATE_FILE);
    }

    /**
     * ファイル生成
     * @return
     */
    public Workbook create () {

        // Fails with IllegalArgumentException before the DB container is set up or any sheet is
        // touched.
        validateArgsData();

        // DBコンテナ
        SingletonS2ContainerFactory.setContainer(
                S2ContainerFactory.create("dao.dicon"));

        // Each create() call adds a fresh set of nine styles to this workbook. The setCell*
        // helpers and changeCellColor later overwrite them by cloning template or cell styles into
        // them.
        styleGray = wb.createCellStyle();
        styleData = wb.createCellStyle();
        styleDataTotal = wb.createCellStyle();
        styleSmall = wb.createCellStyle();
        styleSmallTotal = wb.createCellStyle();
        styleTotal = wb.createCellStyle();
        styleTotalTotal = wb.createCellStyle();
        styleEmployee = wb.createCellStyle();
        styleEmployeeTotal = wb.createCellStyle();

        // input sheet
        templateSheet = wb.getSheet(TEMPLATE_SHEET_NAME);

        // set target sheet
        Sheet sheet = wb.getSheet(CREATE_SHEET_NAME);

        // This list is used only to size the right-hand grid. setRightContent loads its own
        // employee list from the ids found in the construction detail rows.
        List<Employee> employees = EoEmployee.findForCompanyAndSection(
                args.getCompanyId(), args.getSectionId());

        // Both sides start at the same row. The int is passed by value, so rows added by
        // setLeftContent do not move the row where setRightContent begins.
        int startRowIndex = NOMAL_ROW_INDEX;
        // Example: 5 employees give 12 columns (8 to 19) with the row total in column 20; 15
        // employees give 15 columns and the total in column 23.
        if (employees.size() < 12) {
            EMPLOYEES_COUNT_PER_PAGE = 12;
        } else {
            EMPLOYEES_COUNT_PER_PAGE = employees.size();
        }
        // Must follow the count change so that each total array has one slot per column plus the
        // total slot.
        RIGHT_TOTAL_LEN = EMPLOYEES_COUNT_PER_PAGE + 1;

        // set header
        setHeader(sheet);

        // 左側
        setLeftContent(sheet, startRowIndex);

        // 右側集計
        if (args.getUserId() == 0) {
            // Runs after setLeftContent, which has already placed copied template rows at the same
            // indexes this method reaches through sheet.getRow(...). The right grid appears only
            // when getUserId() is 0.
            setRightContent(sheet, startRowIndex);
        }
        // Printing is set up and TEMPLATE removed only after both sides are written, because every
        // setCell* helper clones styles from TEMPLATE rows 15 to 21.
        PrintSetup ps = sheet.getPrintSetup();
        // Switches the sheet's print setup to no-color printing; cell fills and values stay
        // unchanged in the file.
        ps.setNoColor(true);

        // delete template sheet
        wb.removeSheetAt(wb.getSheetIndex(templateSheet));

        // The caller receives the inherited workbook with TEMPLATE already removed.
        return wb;
    }

    /**
     * 右側のエクセル情報設定
     * @param sheet
     * @param _rowIndex
     * @return
     */
    private int setRightContent(Sheet sheet, int _rowIndex) {

        // Dates go to the queries as zero-padded year/month/day text joined by slashes.
        // setLeftContent builds the same text from the same arguments.
        String startDate = String.format("%04d/%02d/%02d", 
                args.getYearFrom(), args.getMonthFrom(), args.getDayFrom());
        String endDate = String.format("%04d/%02d/%02d", 
                args.getYearTo(), args.getMonthTo(), args.getDayTo());
        // Detail rows that carry a work-place id in getWorksPlace(); only the first block of rows
        // reads them.
        List<CentralWorkingReportDetail> centralsRight =
                EoCentralWorkingReportDetail.findCentralsEmployees(startDate,
                        endDate, args.getSectionId());
        // cellIndex walks the columns of the current row. After the padding loop it points at the
        // row-total column, as long as the employee list is not longer than the column count.
        int cellIndex = RIGHT_START_COL_INDEX;
        // placeTotal sums one row. employeeTotal sums columns within the current block and keeps
        // the sum of row totals in its last slot. sumPlaceTotal and sumEmployeeTotal feed the
        // final 合計 row.
        float placeTotal = 0;
        float employeeTotal[] = new float[RIGHT_TOTAL_LEN];
        float sumPlaceTotal = 0;
        float sumEmployeeTotal[] = new float[RIGHT_TOTAL_LEN];

        // topHours and topUsers hold the largest positive value in the current row and the columns
        // where it occurs.
        float topHours = 0;
        List<Integer> topUsers = new ArrayList<Integer>();

        // 表題に社員名を設定する
        List<CentralWorkingReportDetail> constructionsRight =
                EoCentralWorkingReportDetail.findConstructionsEmployees(startDate,
                endDate, args.getSectionId());
        // The ids come from the construction detail rows. The employees returned for them set the
        // column order for every right-hand row, so an employee who has only work-place rows gets
        // no column.
        int[] empIds = new int[constructionsRight.size()];
        int idx = 0;
        for(CentralWorkingReportDetail d : constructionsRight) {
            empIds[idx] = d.getEmployeeId();
            idx++;
        }
        List<Employee> employees =
                EoEmployee.findForCompanyAndSectionAndIds(args.getCompanyId(),
                        args.getSectionId(), empIds);
        // Prints each name to standard output; this has no effect on the sheet.
        for (Employee e : employees) {
            System.out.println(e.getName());
        }

        // The header row sits directly above the first data row. Names fill columns from 8 onward,
        // blanks pad up to the column count, and 合計 lands in the next column.
        int cellNo = RIGHT_START_COL_INDEX;
        for (Employee employee : employees) {
            setCellEmployee(sheet, NOMAL_ROW_INDEX - 1, cellNo);
            sheet.getRow(NOMAL_ROW_INDEX - 1).getCell(cellNo).setCellValue(employee.getName());
            cellNo++;
        }
        // This loop also advances cellNo, so 合計 goes right after the last padded column. Example:
        // 3 names fill columns 8 to 10, blanks fill 11 to 19, and 合計 lands in column 20 when there
        // are 12 columns.
        for (int i = cellNo; i < RIGHT_START_COL_INDEX + EMPLOYEES_COUNT_PER_PAGE; i++) {
            setCellEmployee(sheet, NOMAL_ROW_INDEX - 1, i);
            sheet.getRow(NOMAL_ROW_INDEX - 1).getCell(i).setCellValue("");
            cellNo++;
        }
        setCellEmployeeTotal(sheet, NOMAL_ROW_INDEX - 1, cellNo);
        sheet.getRow(NOMAL_ROW_INDEX - 1).getCell(cellNo).setCellValue("合計");

        // Uses the same work-place query and arguments as setLeftContent, so these rows meet the
        // left side's work-place rows in the same order.
        List<CentralReportInputItems> centralWorkPlaces =
                EoCentralReportInputItems.findAllLinkToConstruction(args.getSectionId(),
                        startDate, endDate);
        for (CentralReportInputItems centralWorkPlace : centralWorkPlaces) {
            // Per-row state is reset for every work place so that totals and highlights do not
            // leak between rows.
            cellIndex = RIGHT_START_COL_INDEX;
            placeTotal = 0;
            topHours = 0;
            topUsers = new ArrayList<Integer>();
            for (Employee employee : employees) {
                List<CentralWorkingReportDetail> reportsRegulars = new ArrayList<CentralWorkingReportDetail>();
                List<CentralWorkingReportDetail> reportsOverTimes = new ArrayList<CentralWorkingReportDetail>();
                for (CentralWorkingReportDetail constructionRight : centralsRight) {
                    // Null work places are skipped before parsing. A non-numeric value would make
                    // Integer.parseInt throw NumberFormatException and abort the whole report.
                    if (constructionRight.getWorksPlace() != null) {
                        if (Integer.parseInt(constructionRight.getWorksPlace()) == centralWorkPlace.getId()) {
                            if (constructionRight.getEmployeeId() == employee.getId()) {
                                // isOvertime 0 goes to the regular list and any other value to the
                                // overtime list. getTotalHours adds both lists, so the split does
                                // not change the cell value.
                                if (constructionRight.getIsOvertime() == 0) {
                                    reportsRegulars.add(constructionRight);
                                } else {
                                    reportsOverTimes.add(constructionRight);
                                }
                            }
                        }
                    }
                }

                float hours = getTotalHours(reportsRegulars, reportsOverTimes);

                setCellData(sheet, _rowIndex, cellIndex);
                sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(hours);
                // Column offset into employeeTotal: column 8 is slot 0, column 9 is slot 1, and so
                // on.
                employeeTotal[cellIndex - RIGHT_START_COL_INDEX] += hours;

                // A strictly larger value restarts the list, an equal value joins it, and zero
                // never counts. Example: hours 3, 5 and 5 in columns 8 to 10 leave topUsers as
                // [8], then [9], then [9, 10].
                if (0 < hours && topHours <= hours) {
                    float old = topHours;
                    topHours = hours;
                    if (topUsers == null || old != topHours) {
                        topUsers = new ArrayList<Integer>();
                    }
                    topUsers.add(cellIndex);
                }
                cellIndex++;
                placeTotal += hours;

            }
            // Empty-string cells pad the row up to the column count so every row has the same
            // styled width.
            for (int i = cellIndex; i < RIGHT_START_COL_INDEX + EMPLOYEES_COUNT_PER_PAGE; i++) {
                setCellData(sheet, _rowIndex, i);
                sheet.getRow(_rowIndex).getCell(i).setCellValue("");
                cellIndex++;
            }
            // cellIndex now points one past the padded columns, which is the row-total column.
            setCellDataTotal(sheet, _rowIndex, cellIndex);
            sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(placeTotal);
            // Coloring waits until every value is written, so only the columns holding the final
            // maximum are grayed.
            for (Integer cell : topUsers) {
                changeCellColor(sheet, _rowIndex, cell);
            }
            // The last slot adds up row totals for the block's total row.
            employeeTotal[EMPLOYEES_COUNT_PER_PAGE] += placeTotal;

            _rowIndex++;
        }

        // 制作場所の合計
        for (int i = 0; i < employees.size(); i++) {
            setCellTotal(sheet, _rowIndex, i + RIGHT_START_COL_INDEX);
            sheet.getRow(_rowIndex).getCell(i + RIGHT_START_COL_INDEX)
                    .setCellValue(employeeTotal[i]);
            sumEmployeeTotal[i] += employeeTotal[i];
        }
        for (int i = employees.size(); i < EMPLOYEES_COUNT_PER_PAGE; i++) {
            setCellTotal(sheet, _rowIndex, i + RIGHT_START_COL_INDEX);
            sheet.getRow(_rowIndex).getCell(i + RIGHT_START_COL_INDEX)
                    .setCellValue("");
        }
        setCellTotalTotal(sheet, _rowIndex, RIGHT_START_COL_INDEX + EMPLOYEES_COUNT_PER_PAGE);
        sheet.getRow(_rowIndex).getCell(RIGHT_START_COL_INDEX + EMPLOYEES_COUNT_PER_PAGE)
                .setCellValue(employeeTotal[EMPLOYEES_COUNT_PER_PAGE]);
        sumPlaceTotal += employeeTotal[EMPLOYEES_COUNT_PER_PAGE];

        _rowIndex++;

        // 制作場所別の合計　終了-----------------------------------------------------------

        sumPlaceTotal = 0;
        // These resets drop the work-place block from sumPlaceTotal and sumEmployeeTotal. The
        // final 合計 row therefore covers only the 本社 and site blocks, as the left side's final
        // total does.
        sumEmployeeTotal = new float[RIGHT_TOTAL_LEN];
        employeeTotal = new float[RIGHT_TOTAL_LEN];
        // Registered sites for the start date, with flag 0. The left side makes the same call, so
        // the site rows line up.
        List<Construction> constructions =
                EoConstruction.findConstructionForAssigments(startDate, 0);

        // 本社の合計　開始-------------------------------------------------------------------
        cellIndex = RIGHT_START_COL_INDEX;
        // The 本社 row is always written, even when no detail row has MAIN_OFFICE_ID. Its column
        // sums stay in employeeTotal so that the registered-site rows add to them for one shared
        // subtotal row.
        placeTotal = 0;
        topHours = 0;
        topUsers = new ArrayList<Integer>();
        for (Employee employee : employees) {
            List<CentralWorkingReportDetail> reportsRegulars = new ArrayList<CentralWorkingReportDetail>();
            List<CentralWorkingReportDetail> reportsOverTimes = new ArrayList<CentralWorkingReportDetail>();
            // Unlike the work-place block, this and the later blocks filter the construction
            // detail rows by construction code rather than by work place.
            for (CentralWorkingReportDetail constructionRight : constructionsRight) {
                if (constructionRight.getConstructionCode() == MAIN_OFFICE_ID) {
                    if (constructionRight.getEmployeeId() == employee.getId()) {
                        if (constructionRight.getIsOvertime() == 0) {
                            reportsRegulars.add(constructionRight);
                        } else {
                            reportsOverTimes.add(constructionRight);
                        }
                    }
                }
            }
            float hours = getTotalHours(reportsRegulars, reportsOverTimes);

            setCellData(sheet, _rowIndex, cellIndex);
            sheet.getRow(_rowIndex).getCell(cellIndex)
                    .setCellValue(getTotalHours(reportsRegulars, reportsOverTimes));
            employeeTotal[cellIndex - RIGHT_START_COL_INDEX] += hours;

            if (0 < hours && topHours <= hours) {
                float old = topHours;
                topHours = hours;
                if (topUsers == null || old != topHours) {
                    topUsers = new ArrayList<Integer>();
                }
                topUsers.add(cellIndex);
            }
            cellIndex++;
            placeTotal += getTotalHours(reportsRegulars, reportsOverTimes);

        }
        for (int i = cellIndex; i < RIGHT_START_COL_INDEX + EMPLOYEES_COUNT_PER_PAGE; i++) {
            setCellData(sheet, _rowIndex, i);
            sheet.getRow(_rowIndex).getCell(i).setCellValue("");
            cellIndex++;
        }
        setCellDataTotal(sheet, _rowIndex, cellIndex);
        sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(placeTotal);
        for (Integer cell : topUsers) {
            changeCellColor(sheet, _rowIndex, cell);
        }
        // employeeTotal is not reset after the 本社 row, so the registered sites below accumulate on
        // top of it.
        employeeTotal[EMPLOYEES_COUNT_PER_PAGE] += placeTotal;

        _rowIndex++;

        // 現場別の合計 開始----------------------------------------------------------------------------------------
        for (Construction construction : constructions) {
            // One row per registered site, accumulating into the same employeeTotal as the 本社 row.
            cellIndex = RIGHT_START_COL_INDEX;
            placeTotal = 0;
            topHours = 0;
            topUsers = new ArrayList<Integer>();

            for (Employee employee : employees) {
                List<CentralWorkingReportDetail> reportsRegulars = new ArrayList<CentralWorkingReportDetail>();
                List<CentralWorkingReportDetail> reportsOverTimes = new ArrayList<CentralWorkingReportDetail>();
                for (CentralWorkingReportDetail constructionRight : constructionsRight) {
                    if (constructionRight.getConstructionCode() == construction.getId()) {
                        if (constructionRight.getEmployeeId() == employee.getId()) {
                            if (constructionRight.getIsOvertime() == 0) {
                                reportsRegulars.add(constructionRight);
                            } else {
                                reportsOverTimes.add(constructionRight);
                            }
                        }
                    }
                }
                float hours = getTotalHours(reportsRegulars, reportsOverTimes);

                setCellData(sheet, _rowIndex, cellIndex);
                sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(hours);
                employeeTotal[cellIndex - RIGHT_START_COL_INDEX] += hours;

                if (0 < hours && topHours <= hours) {
                    float old = topHours;
                    topHours = hours;
                    if (topUsers == null || old != topHours) {
                        topUsers = new ArrayList<Integer>();
                    }
                    topUsers.add(cellIndex);
                }
                cellIndex++;
                placeTotal += getTotalHours(reportsRegulars, reportsOverTimes);
            }
            for (int i = cellIndex; i < RIGHT_START_COL_INDEX + EMPLOYEES_COUNT_PER_PAGE; i++) {
                setCellData(sheet, _rowIndex, i);
                sheet.getRow(_rowIndex).getCell(i).setCellValue("");
                cellIndex++;
            }
            setCellDataTotal(sheet, _rowIndex, cellIndex);
            sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(placeTotal);
            for (Integer cell : topUsers) {
                changeCellColor(sheet, _rowIndex, cell);
            }
            employeeTotal[EMPLOYEES_COUNT_PER_PAGE] += placeTotal;

            _rowIndex++;

        }
        // 本社+現場ごとの合計 現場ごとの合計表示
        for (int i = 0; i < employees.size(); i++) {
            // Subtotal for 本社 plus registered sites. Employee columns use the small style, padding
            // columns use the total style, and the column sums move into sumEmployeeTotal for the
            // final row.
            setCellSmall(sheet, _rowIndex, i + RIGHT_START_COL_INDEX);
            sheet.getRow(_rowIndex).getCell(i + RIGHT_START_COL_INDEX)
                    .setCellValue(employeeTotal[i]);
            sumEmployeeTotal[i] += employeeTotal[i];
        }
        for (int i = employees.size(); i < EMPLOYEES_COUNT_PER_PAGE; i++) {
            setCellTotal(sheet, _rowIndex, i + RIGHT_START_COL_INDEX);
            sheet.getRow(_rowIndex).getCell(i + RIGHT_START_COL_INDEX)
                    .setCellValue("");
        }
        // cellIndex still holds the total column left by the last row written above.
        setCellSmallTotal(sheet, _rowIndex, cellIndex);
        sheet.getRow(_rowIndex).getCell(cellIndex)
                .setCellValue(employeeTotal[EMPLOYEES_COUNT_PER_PAGE]);
        sumPlaceTotal += employeeTotal[EMPLOYEES_COUNT_PER_PAGE];

        _rowIndex++;

        // 現場別　終了------------------------------------------------------------------------------------------

        employeeTotal = new float[RIGHT_TOTAL_LEN];

        // 未登録現場
        List<CentralWorkingReportDetail> unregistereds = new ArrayList<CentralWorkingReportDetail>();
        // Rows with the unregistered code are collected once. Their single 未登録 row is drawn only
        // if at least one such row exists.
        for (CentralWorkingReportDetail construction : constructionsRight) {
            if (construction.getConstructionCode() == UNREGISTERED_ID) {
                unregistereds.add(construction);
            }
        }
        if (unregistereds.size() > 0) {
            cellIndex = RIGHT_START_COL_INDEX;
            placeTotal = 0;
            topHours = 0;
            topUsers = new ArrayList<Integer>();
            for (Employee employee : employees) {
                List<CentralWorkingReportDetail> reportsRegulars = new ArrayList<CentralWorkingReportDetail>();
                List<CentralWorkingReportDetail> reportsOverTimes = new ArrayList<CentralWorkingReportDetail>();
                for (CentralWorkingReportDetail unregistered : unregistereds) {
                    if (unregistered.getEmployeeId() == employee.getId()) {
                        if (unregistered.getIsOvertime() == 0) {
                            reportsRegulars.add(unregistered);
                        } else {
                            reportsOverTimes.add(unregistered);
                        }
                    }
                }
                float hours = getTotalHours(reportsRegulars, reportsOverTimes);

                setCellData(sheet, _rowIndex, cellIndex);
                sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(hours);
                employeeTotal[cellIndex - RIGHT_START_COL_INDEX] += hours;

                if (0 < hours && topHours <= hours) {
                    float old = topHours;
                    topHours = hours;
                    if (topUsers == null || old != topHours) {
                        topUsers = new ArrayList<Integer>();
                    }
                    topUsers.add(cellIndex);
                }
                cellIndex++;
                placeTotal += getTotalHours(reportsRegulars, reportsOverTimes);
            }
            for (int i = cellIndex; i < RIGHT_START_COL_INDEX + EMPLOYEES_COUNT_PER_PAGE; i++) {
                setCellData(sheet, _rowIndex, i);
                sheet.getRow(_rowIndex).getCell(i).setCellValue("");
                cellIndex++;
            }
            setCellDataTotal(sheet, _rowIndex, cellIndex);
            sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(placeTotal);
            for (Integer cell : topUsers) {
                changeCellColor(sheet, _rowIndex, cell);
            }
            // Not reset here: the unassigned sites below add to the same totals and share the next
            // subtotal row.
            employeeTotal[EMPLOYEES_COUNT_PER_PAGE] += placeTotal;

            _rowIndex++;
        }

        // 未割当現場
        List<Construction> unregisteredConstructions =
                EoConstruction.findConstructionForAssigments(startDate, 1);
        // Unassigned sites for the start date, with flag 1. Each gets one row, added into the same
        // employeeTotal as the unregistered row.
        for (Construction construction : unregisteredConstructions) {
            cellIndex = RIGHT_START_COL_INDEX;
            placeTotal = 0;
            topHours = 0;
            topUsers = new ArrayList<Integer>();

            for (Employee employee : employees) {
                List<CentralWorkingReportDetail> reportsRegulars = new ArrayList<CentralWorkingReportDetail>();
                List<CentralWorkingReportDetail> reportsOverTimes = new ArrayList<CentralWorkingReportDetail>();
                for (CentralWorkingReportDetail constructionRight : constructionsRight) {
                    if (constructionRight.getConstructionCode() == construction.getId()) {
                        if (constructionRight.getEmployeeId() == employee.getId()) {
                            if (constructionRight.getIsOvertime() == 0) {
                                reportsRegulars.add(constructionRight);
                            } else {
                                reportsOverTimes.add(constructionRight);
                            }
                        }
                    }
                }
                float hours = getTotalHours(reportsRegulars, reportsOverTimes);

                setCellData(sheet, _rowIndex, cellIndex);
                sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(hours);
                employeeTotal[cellIndex - RIGHT_START_COL_INDEX] += hours;

                if (0 < hours && topHours <= hours) {
                    float old = topHours;
                    topHours = hours;
                    if (topUsers == null || old != topHours) {
                        topUsers = new ArrayList<Integer>();
                    }
                    topUsers.add(cellIndex);
                }
                placeTotal += getTotalHours(reportsRegulars, reportsOverTimes);

                cellIndex++;
            }
            for (int i = cellIndex; i < RIGHT_START_COL_INDEX + EMPLOYEES_COUNT_PER_PAGE; i++) {
                setCellData(sheet, _rowIndex, i);
                sheet.getRow(_rowIndex).getCell(i).setCellValue("");
                cellIndex++;
            }
            setCellDataTotal(sheet, _rowIndex, cellIndex);
            sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(placeTotal);
            for (Integer cell : topUsers) {
                changeCellColor(sheet, _rowIndex, cell);
            }
            employeeTotal[EMPLOYEES_COUNT_PER_PAGE] += placeTotal;

            _rowIndex++;
        }

        // 未登録+未割当現場の合計表示
        for (int i = 0; i < employees.size(); i++) {
            // The subtotal for unregistered plus unassigned sites is written even when both are
            // empty, showing zeros. The left side also always writes its 未登録現場小計.
            setCellSmall(sheet, _rowIndex, i + RIGHT_START_COL_INDEX);
            sheet.getRow(_rowIndex).getCell(i + RIGHT_START_COL_INDEX)
                    .setCellValue(employeeTotal[i]);
            sumEmployeeTotal[i] += employeeTotal[i];
        }

        for (int i = employees.size(); i < EMPLOYEES_COUNT_PER_PAGE; i++) {
            setCellTotal(sheet, _rowIndex, i + RIGHT_START_COL_INDEX);
            sheet.getRow(_rowIndex).getCell(i + RIGHT_START_COL_INDEX)
                    .setCellValue("");
        }
        setCellSmallTotal(sheet, _rowIndex, cellIndex);
        sheet.getRow(_rowIndex).getCell(cellIndex)
                .setCellValue(employeeTotal[EMPLOYEES_COUNT_PER_PAGE]);
        sumPlaceTotal += employeeTotal[EMPLOYEES_COUNT_PER_PAGE];

        _rowIndex++;
        // Reset so that closed sites get a subtotal of their own.
        employeeTotal = new float[RIGHT_TOTAL_LEN];

        // クローズ現場
        List<Construction> closedConstructions =
                EoConstruction.findConstructionsForClosedAssignments(startDate,
                        endDate, 1);

        // Closed sites are looked up over the whole date range. Their rows and subtotal appear
        // only when at least one exists, which is the same condition the left side uses.
        if (closedConstructions.size() > 0) {
            for (Construction construction : closedConstructions) {
                cellIndex = RIGHT_START_COL_INDEX;
                placeTotal = 0;
                topHours = 0;
                topUsers = new ArrayList<Integer>();

                for (Employee employee : employees) {
                    List<CentralWorkingReportDetail> reportsRegulars = new ArrayList<CentralWorkingReportDetail>();
                    List<CentralWorkingReportDetail> reportsOverTimes = new ArrayList<CentralWorkingReportDetail>();
                    for (CentralWorkingReportDetail constructionRight : constructionsRight) {
                        if (constructionRight.getConstructionCode() == construction.getId()) {
                            if (constructionRight.getEmployeeId() == employee.getId()) {
                                if (constructionRight.getIsOvertime() == 0) {
                                    reportsRegulars.add(constructionRight);
                                } else {
                                    reportsOverTimes.add(constructionRight);
                                }
                            }
                        }
                    }
                    float hours = getTotalHours(reportsRegulars, reportsOverTimes);

                    setCellData(sheet, _rowIndex, cellIndex);
                    sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(hours);
                    employeeTotal[cellIndex - RIGHT_START_COL_INDEX] += hours;

                    if (0 < hours && topHours <= hours) {
                        float old = topHours;
                        topHours = hours;
                        if (topUsers == null || old != topHours) {
                            topUsers = new ArrayList<Integer>();
                        }
                        topUsers.add(cellIndex);
                    }
                    placeTotal += getTotalHours(reportsRegulars, reportsOverTimes);
                    cellIndex++;
                }
                for (int i = cellIndex; i < RIGHT_START_COL_INDEX + EMPLOYEES_COUNT_PER_PAGE; i++) {
                    setCellData(sheet, _rowIndex, i);
                    sheet.getRow(_rowIndex).getCell(i).setCellValue("");
                    cellIndex++;
                }
                setCellDataTotal(sheet, _rowIndex, cellIndex);
                sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(placeTotal);
                for (Integer cell : topUsers) {
                    changeCellColor(sheet, _rowIndex, cell);
                }
                employeeTotal[EMPLOYEES_COUNT_PER_PAGE] += placeTotal;

                _rowIndex++;
            }

            // クローズ現場合計
            for (int i = 0; i < employees.size(); i++) {
                setCellSmall(sheet, _rowIndex, i + RIGHT_START_COL_INDEX);
                sheet.getRow(_rowIndex).getCell(i + RIGHT_START_COL_INDEX)
                        .setCellValue(employeeTotal[i]);
                sumEmployeeTotal[i] += employeeTotal[i];
            }

            for (int i = employees.size(); i < EMPLOYEES_COUNT_PER_PAGE; i++) {
                setCellTotal(sheet, _rowIndex, i + RIGHT_START_COL_INDEX);
                sheet.getRow(_rowIndex).getCell(i + RIGHT_START_COL_INDEX)
                        .setCellValue("");
            }
            setCellSmallTotal(sheet, _rowIndex, cellIndex);
            sheet.getRow(_rowIndex).getCell(cellIndex)
                    .setCellValue(employeeTotal[EMPLOYEES_COUNT_PER_PAGE]);
            sumPlaceTotal += employeeTotal[EMPLOYEES_COUNT_PER_PAGE];

            _rowIndex++;
        }

        // 本社+現場+未登録+未割当+クローズ現場の合計表示
        for (int i = 0; i < employees.size(); i++) {
            // Final row: column sums from the site blocks, then sumPlaceTotal in the total column.
            setCellTotal(sheet, _rowIndex, i + RIGHT_START_COL_INDEX);
            sheet.getRow(_rowIndex).getCell(i + RIGHT_START_COL_INDEX)
                    .setCellValue(sumEmployeeTotal[i]);
        }
        for (int i = employees.size(); i < EMPLOYEES_COUNT_PER_PAGE; i++) {
            setCellTotal(sheet, _rowIndex, i + RIGHT_START_COL_INDEX);
            sheet.getRow(_rowIndex).getCell(i + RIGHT_START_COL_INDEX)
                    .setCellValue("");
        }
        // cellIndex is still the total column from the last block written.
        setCellTotalTotal(sheet, _rowIndex, cellIndex);
        sheet.getRow(_rowIndex).getCell(cellIndex).setCellValue(sumPlaceTotal);
        // Returns the index of the final row itself, not the next free row; create() does not use
        // the value.
        return _rowIndex;
    }

    /**
     * 左側のエクセル情報設定
     * @param sheet
     * @param _rowIndex
     */
    private void setLeftContent(Sheet sheet, int _rowIndex) {

        // Same date text as the right side, built from the same arguments.
        String startDate = String.format("%04d/%02d/%02d", 
                args.getYearFrom(), args.getMonthFrom(), args.getDayFrom());
        String endDate = String.format("%04d/%02d/%02d", 
                args.getYearTo(), args.getMonthTo(), args.getDayTo());
        // Template data row 8; every detail line on the left is a copy of it.
        Row templateRow = templateSheet.getRow(NOMAL_ROW_INDEX);
        List<CentralReportInputItems> centralWorkPlaces =
                EoCentralReportInputItems.findAllLinkToConstruction(args.getSectionId(),
                        startDate, endDate);
        // Detail rows that carry a work place, filtered by getUserId() as well as by section.
        List<CentralWorkingReportDetail> worksLeft =
                EoCentralWorkingReportDetail.findCentrals(startDate, endDate,
                        args.getSectionId(), args.getUserId());
        // The sum* variables hold the current block's subtotal. The totalSum* variables hold the
        // grand total, which only the site subtotals feed.
        float sumTotalHours = 0;
        float sumOvertimeHours = 0;
        float sumDayCount = 0;
        float sumOvertimeDayCount = 0;
        float sumTotalDayCount = 0;
        float totalSumTotalHours = 0;
        float totalSumOvertimeHours = 0;
        float totalSumDayCount = 0;
        float totalSumOvertimeDayCount = 0;
        float totalSumTotalDayCount = 0;

        // 左上部のリスト
        for (CentralReportInputItems centralWorkPlace : centralWorkPlaces) {

            List<CentralWorkingReportDetail> reportsRegular =
                    new ArrayList<CentralWorkingReportDetail>();
            List<CentralWorkingReportDetail> reportsOverTime =
                    new ArrayList<CentralWorkingReportDetail>();

            // 左側集計
            for (CentralWorkingReportDetail centralLeft : worksLeft) {

                // Null work places are skipped. A non-numeric one would make Integer.parseInt
                // throw NumberFormatException.
                if (centralLeft.getWorksPlace() != null) {
                    if (Integer.parseInt(centralLeft.getWorksPlace()) == centralWorkPlace.getId()) {
                        if (centralLeft.getIsOvertime() == 0) {
                            reportsRegular.add(centralLeft);
                        } else {
                            reportsOverTime.add(centralLeft);
                        }
                    }
                }
            }

            //複写元の列 , 複写先のシート , 複写先の行
            ExcelRowUtil.copyRow(templateRow, sheet, _rowIndex);
            // The label is "section：name" when the section name is present and not empty, and the
            // name alone otherwise.
            if (centralWorkPlace.getSectionName() != null
                    && !centralWorkPlace.getSectionName().equals("")) {
                sheet.getRow(_rowIndex).getCell(1)
                .setCellValue(centralWorkPlace.getSectionName() + "：" + centralWorkPlace.getName());
            } else {
            sheet.getRow(_rowIndex).getCell(1).setCellValue(centralWorkPlace.getName());
            }
            // Column 2 holds all hours, 3 overtime hours, 4 regular hours / 8, 5 overtime hours /
            // 8, and 6 the sum of 4 and 5. Example: 12 regular and 4 overtime hours give 16, 4,
            // 1.5, 0.5 and 2.0.
            sheet.getRow(_rowIndex).getCell(2)
                    .setCellValue(getTotalHours(reportsRegular, reportsOverTime));
            sheet.getRow(_rowIndex).getCell(3).setCellValue(getOverTime(reportsOverTime));
            sheet.getRow(_rowIndex).getCell(4).setCellValue(getDayCount(reportsRegular));
            sheet.getRow(_rowIndex).getCell(5)
                    .setCellValue(getOverTimeDayCount(reportsOverTime));
            sheet.getRow(_rowIndex).getCell(6)
                    .setCellValue(getTotalDayCount(reportsRegular, reportsOverTime));
            // Each getter is called again on the same lists, so the running sums always equal the
            // cells just written.
            sumTotalHours += getTotalHours(reportsRegular, reportsOverTime);
            sumOvertimeHours += getOverTime(reportsOverTime);
            sumDayCount += getDayCount(reportsRegular);
            sumOvertimeDayCount += getOverTimeDayCount(reportsOverTime);
            sumTotalDayCount += getTotalDayCount(reportsRegular, reportsOverTime);

            _rowIndex++;

        }

        // 左上部終了

        // 左下部　作業場所集計
        Row worksRow = templateSheet.getRow(WORKS_ROW_INDEX);

        //複写元の列 , 複写先のシート , 複写先の行
        ExcelRowUtil.copyRow(worksRow, sheet, _rowIndex);
        // Merges columns 0 and 1 so that the label spans both the label column and the name
        // column.
        sheet.addMergedRegion(new CellRangeAddress(_rowIndex, _rowIndex, 0, 1));
        sheet.getRow(_rowIndex).getCell(0).setCellValue("作業場所集計");
        sheet.getRow(_rowIndex).getCell(2).setCellValue(sumTotalHours);
        sheet.getRow(_rowIndex).getCell(3).setCellValue(sumOvertimeHours);
        sheet.getRow(_rowIndex).getCell(4).setCellValue(sumDayCount);
        sheet.getRow(_rowIndex).getCell(5).setCellValue(sumOvertimeDayCount);
        sheet.getRow(_rowIndex).getCell(6).setCellValue(sumTotalDayCount);

        _rowIndex++;
        // The totalSum* and sum* values are cleared here, so the work-place subtotal written above
        // is not part of the final 合計. Only the site blocks below feed it.
        totalSumTotalHours = 0;
        totalSumOvertimeHours = 0;
        totalSumDayCount =0;
        totalSumOvertimeDayCount = 0;
        totalSumTotalDayCount = 0;
        sumTotalHours = 0;
        sumOvertimeHours = 0;
        sumDayCount =0;
        sumOvertimeDayCount = 0;
        sumTotalDayCount = 0;

        // 本社
        List<Construction> constructions =
                EoConstruction.findConstructionForAssigments(startDate, 0);
        // Construction detail rows filtered by section and user. Every site block below filters
        // this one list by construction code.
        List<CentralWorkingReportDetail> constructionsLefts =
                EoCentralWorkingReportDetail.findConstructions(startDate, endDate,
                        args.getSectionId(), args.getUserId());

        {
            List<CentralWorkingReportDetail> reportsRegular =
                    new ArrayList<CentralWorkingReportDetail>();
            List<CentralWorkingReportDetail> reportsOverTime =
                    new ArrayList<CentralWorkingReportDetail>();
            for (CentralWorkingReportDetail constructionsLeft : constructionsLefts) {
                // The 本社 line gathers rows coded MAIN_OFFICE_ID and is written even when none
                // exist, giving zeros.
                if (constructionsLeft.getConstructionCode() == MAIN_OFFICE_ID) {
                    if (constructionsLeft.getIsOvertime() == 0) {
                        reportsRegular.add(constructionsLeft);
                    } else {
                        reportsOverTime.add(constructionsLeft);
                    }
                }
            }
            ExcelRowUtil.copyRow(templateRow, sheet, _rowIndex);
            sheet.getRow(_rowIndex).getCell(1).setCellValue("本社");
            sheet.getRow(_rowIndex).getCell(2)
                    .setCellValue(getTotalHours(reportsRegular, reportsOverTime));
            sheet.getRow(_rowIndex).getCell(3).setCellValue(getOverTime(reportsOverTime));
            sheet.getRow(_rowIndex).getCell(4).setCellValue(getDayCount(reportsRegular));
            sheet.getRow(_rowIndex).getCell(5)
                    .setCellValue(getOverTimeDayCount(reportsOverTime));
            sheet.getRow(_rowIndex).getCell(6)
                    .setCellValue(getTotalDayCount(reportsRegular, reportsOverTime));
            sumTotalHours += getTotalHours(reportsRegular, reportsOverTime);
            sumOvertimeHours += getOverTime(reportsOverTime);
            sumDayCount += getDayCount(reportsRegular);
            sumOvertimeDayCount += getOverTimeDayCount(reportsOverTime);
            sumTotalDayCount += getTotalDayCount(reportsRegular, reportsOverTime);

            _rowIndex++;
        }

        // 登録現場
        for (Construction construction : constructions) {
            List<CentralWorkingReportDetail> reportsRegular =
                    new ArrayList<CentralWorkingReportDetail>();
            List<CentralWorkingReportDetail> reportsOverTime =
                    new ArrayList<CentralWorkingReportDetail>();
            for (CentralWorkingReportDetail constructionsLeft : constructionsLefts) {
                if (constructionsLeft.getConstructionCode() == construction.getId()) {
                    if (constructionsLeft.getIsOvertime() == 0) {
                        reportsRegular.add(constructionsLeft);
                    } else {
                        reportsOverTime.add(constructionsLeft);
                    }
                }
            }
            ExcelRowUtil.copyRow(templateRow, sheet, _rowIndex);
            // Column 1 shows the site name; the value columns follow the same layout as the
            // work-place rows.
            sheet.getRow(_rowIndex).getCell(1).setCellValue(construction.getSiteName());
            sheet.getRow(_rowIndex).getCell(2)
                    .setCellValue(getTotalHours(reportsRegular, reportsOverTime));
            sheet.getRow(_rowIndex).getCell(3).setCellValue(getOverTime(reportsOverTime));
            sheet.getRow(_rowIndex).getCell(4).setCellValue(getDayCount(reportsRegular));
            sheet.getRow(_rowIndex).getCell(5)
                    .setCellValue(getOverTimeDayCount(reportsOverTime));
            sheet.getRow(_rowIndex).getCell(6)
                    .setCellValue(getTotalDayCount(reportsRegular, reportsOverTime));
            sumTotalHours += getTotalHours(reportsRegular, reportsOverTime);
            sumOvertimeHours += getOverTime(reportsOverTime);
            sumDayCount += getDayCount(reportsRegular);
            sumOvertimeDayCount += getOverTimeDayCount(reportsOverTime);
            sumTotalDayCount += getTotalDayCount(reportsRegular, reportsOverTime);

            _rowIndex++;
        }

        // 本社、登録現場の小計
        Row smallTotalRow = templateSheet.getRow(SMALL_TOTAL_ROW_INDEX);

        //複写元の列 , 複写先のシート , 複写先の行
        ExcelRowUtil.copyRow(smallTotalRow, sheet, _rowIndex);
        // 現場小計 covers 本社 plus the registered sites. It is added into the totals, and the sums are
        // then cleared for the next block.
        sheet.addMergedRegion(new CellRangeAddress(_rowIndex, _rowIndex, 0, 1));
        sheet.getRow(_rowIndex).getCell(0).setCellValue("現場小計");
        sheet.getRow(_rowIndex).getCell(2).setCellValue(sumTotalHours);
        sheet.getRow(_rowIndex).getCell(3).setCellValue(sumOvertimeHours);
        sheet.getRow(_rowIndex).getCell(4).setCellValue(sumDayCount);
        sheet.getRow(_rowIndex).getCell(5).setCellValue(sumOvertimeDayCount);
        sheet.getRow(_rowIndex).getCell(6).setCellValue(sumTotalDayCount);
        totalSumTotalHours += sumTotalHours;
        totalSumOvertimeHours += sumOvertimeHours;
        totalSumDayCount += sumDayCount;
        totalSumOvertimeDayCount += sumOvertimeDayCount;
        totalSumTotalDayCount += sumTotalDayCount;

        _rowIndex++;
        sumTotalHours = 0;
        sumOvertimeHours = 0;
        sumDayCount =0;
        sumOvertimeDayCount = 0;
        sumTotalDayCount = 0;
        List<CentralWorkingReportDetail> overTime =
                new ArrayList<CentralWorkingReportDetail>();
        List<CentralWorkingReportDetail> regular =
                new ArrayList<CentralWorkingReportDetail>();

        for (CentralWorkingReportDetail constructionsLeft : constructionsLefts) {
            // Rows with UNREGISTERED_ID are pooled into one line labeled 未登録現場.
            if (constructionsLeft.getConstructionCode() == UNREGISTERED_ID) {
                if (constructionsLeft.getIsOvertime() == 0) {
                    regular.add(constructionsLeft);
                } else {
                    overTime.add(constructionsLeft);
                }
            }
        }
        // That line is written only when at least one unregistered row exists, in either list.
        if(regular.size() >0 || overTime.size() > 0 ) {
            ExcelRowUtil.copyRow(templateRow, sheet, _rowIndex);
            sheet.getRow(_rowIndex).getCell(1).setCellValue("未登録現場");
            sheet.getRow(_rowIndex).getCell(2).setCellValue(getTotalHours(regular, overTime));
            sheet.getRow(_rowIndex).getCell(3).setCellValue(getOverTime(overTime));
            sheet.getRow(_rowIndex).getCell(4).setCellValue(getDayCount(regular));
            sheet.getRow(_rowIndex).getCell(5).setCellValue(getOverTimeDayCount(overTime));
            sheet.getRow(_rowIndex).getCell(6).setCellValue(getTotalDayCount(regular, overTime));
            sumTotalHours += getTotalHours(regular, overTime);
            sumOvertimeHours += getOverTime(overTime);
            sumDayCount += getDayCount(regular);
            sumOvertimeDayCount += getOverTimeDayCount(overTime);
            sumTotalDayCount += getTotalDayCount(regular, overTime);
            _rowIndex++;
        }

        // 未割当現場
        List<Construction> unregisteredConstructions = EoConstruction.findConstructionForAssigments(startDate , 1);
        // Unassigned sites follow without a subtotal of their own; they share 未登録現場小計 with the
        // unregistered line.
        for (Construction unregisteredConstruction : unregisteredConstructions) {
            List<CentralWorkingReportDetail> reportsRegular =
                    new ArrayList<CentralWorkingReportDetail>();
            List<CentralWorkingReportDetail> reportsOverTime =
                    new ArrayList<CentralWorkingReportDetail>();
            for (CentralWorkingReportDetail constructionsLeft : constructionsLefts) {
                if (constructionsLeft.getConstructionCode() == unregisteredConstruction.getId()) {
                    if (constructionsLeft.getIsOvertime() == 0) {
                        reportsRegular.add(constructionsLeft);
                    } else {
                        reportsOverTime.add(constructionsLeft);
                    }
                }
            }
            ExcelRowUtil.copyRow(templateRow, sheet, _rowIndex);
            sheet.getRow(_rowIndex).getCell(1)
                    .setCellValue(unregisteredConstruction.getSiteName());
            sheet.getRow(_rowIndex).getCell(2)
                    .setCellValue(getTotalHours(reportsRegular, reportsOverTime));
            sheet.getRow(_rowIndex).getCell(3).setCellValue(getOverTime(reportsOverTime));
            sheet.getRow(_rowIndex).getCell(4).setCellValue(getDayCount(reportsRegular));
            sheet.getRow(_rowIndex).getCell(5)
                    .setCellValue(getOverTimeDayCount(reportsOverTime));
            sheet.getRow(_rowIndex).getCell(6)
                    .setCellValue(getTotalDayCount(reportsRegular, reportsOverTime));
            sumTotalHours += getTotalHours(reportsRegular, reportsOverTime);
            sumOvertimeHours += getOverTime(reportsOverTime);
            sumDayCount += getDayCount(reportsRegular);
            sumOvertimeDayCount += getOverTimeDayCount(reportsOverTime);
            sumTotalDayCount += getTotalDayCount(reportsRegular, reportsOverTime);
            _rowIndex++;
        }

        // 小計
        ExcelRowUtil.copyRow(smallTotalRow, sheet, _rowIndex);
        // Written even when no unregistered or unassigned row appeared, showing zeros.
        sheet.addMergedRegion(new CellRangeAddress(_rowIndex, _rowIndex, 0, 1));
        sheet.getRow(_rowIndex).getCell(0).setCellValue("未登録現場小計");
        sheet.getRow(_rowIndex).getCell(2).setCellValue(sumTotalHours);
        sheet.getRow(_rowIndex).getCell(3).setCellValue(sumOvertimeHours);
        sheet.getRow(_rowIndex).getCell(4).setCellValue(sumDayCount);
        sheet.getRow(_rowIndex).getCell(5).setCellValue(sumOvertimeDayCount);
        sheet.getRow(_rowIndex).getCell(6).setCellValue(sumTotalDayCount);
        totalSumTotalHours += sumTotalHours;
        totalSumOvertimeHours += sumOvertimeHours;
        totalSumDayCount += sumDayCount;
        totalSumOvertimeDayCount += sumOvertimeDayCount;
        totalSumTotalDayCount += sumTotalDayCount;
        _rowIndex++;
        sumTotalHours = 0;
        sumOvertimeHours = 0;
        sumDayCount =0;
        sumOvertimeDayCount = 0;
        sumTotalDayCount = 0;
        List<Construction> closedConstructions =
                EoConstruction.findConstructionsForClosedAssignments(startDate, endDate, 1);
        // Closed sites and their subtotal appear only when the lookup returns at least one site.
        if (closedConstructions.size() > 0) {
            for (Construction closedConstruction : closedConstructions) {
                List<CentralWorkingReportDetail> reportsRegular = new ArrayList<CentralWorkingReportDetail>();
                List<CentralWorkingReportDetail> reportsOverTime = new ArrayList<CentralWorkingReportDetail>();
                for (CentralWorkingReportDetail constructionsLeft : constructionsLefts) {
                    if (constructionsLeft.getConstructionCode() == closedConstruction.getId()) {
                        if (constructionsLeft.getIsOvertime() == 0) {
                            reportsRegular.add(constructionsLeft);
                        } else {
                            reportsOverTime.add(constructionsLeft);
                        }
                    }
                }
                ExcelRowUtil.copyRow(templateRow, sheet, _rowIndex);
                sheet.getRow(_rowIndex).getCell(1).setCellValue(closedConstruction.getSiteName());
                sheet.getRow(_rowIndex).getCell(2)
                        .setCellValue(getTotalHours(reportsRegular, reportsOverTime));
                sheet.getRow(_rowIndex).getCell(3).setCellValue(getOverTime(reportsOverTime));
                sheet.getRow(_rowIndex).getCell(4).setCellValue(getDayCount(reportsRegular));
                sheet.getRow(_rowIndex).getCell(5)
                        .setCellValue(getOverTimeDayCount(reportsOverTime));
                sheet.getRow(_rowIndex).getCell(6)
                        .setCellValue(getTotalDayCount(reportsRegular, reportsOverTime));
                sumTotalHours += getTotalHours(reportsRegular, reportsOverTime);
                sumOvertimeHours += getOverTime(reportsOverTime);
                sumDayCount += getDayCount(reportsRegular);
                sumOvertimeDayCount += getOverTimeDayCount(reportsOverTime);
                sumTotalDayCount += getTotalDayCount(reportsRegular, reportsOverTime);

                _rowIndex++;

            }

            // 小計
            ExcelRowUtil.copyRow(smallTotalRow, sheet, _rowIndex);
            sheet.addMergedRegion(new CellRangeAddress(_rowIndex, _rowIndex, 0, 1));
            sheet.getRow(_rowIndex).getCell(0).setCellValue("クローズ済現場小計");
            sheet.getRow(_rowIndex).getCell(2).setCellValue(sumTotalHours);
            sheet.getRow(_rowIndex).getCell(3).setCellValue(sumOvertimeHours);
            sheet.getRow(_rowIndex).getCell(4).setCellValue(sumDayCount);
            sheet.getRow(_rowIndex).getCell(5).setCellValue(sumOvertimeDayCount);
            sheet.getRow(_rowIndex).getCell(6).setCellValue(sumTotalDayCount);
            totalSumTotalHours += sumTotalHours;
            totalSumOvertimeHours += sumOvertimeHours;
            totalSumDayCount += sumDayCount;
            totalSumOvertimeDayCount += sumOvertimeDayCount;
            totalSumTotalDayCount += sumTotalDayCount;

            _rowIndex++;

        }
        // 左下の合計
        Row endRow = templateSheet.getRow(END_ROW_INDEX);
        // The final row copies template row 10 and shows the sum of the site subtotals only.
        ExcelRowUtil.copyRow(endRow, sheet, _rowIndex);
        sheet.addMergedRegion(new CellRangeAddress(_rowIndex, _rowIndex, 0, 1));
        sheet.getRow(_rowIndex).getCell(0).setCellValue("合計");
        sheet.getRow(_rowIndex).getCell(2).setCellValue(totalSumTotalHours);
        sheet.getRow(_rowIndex).getCell(3).setCellValue(totalSumOvertimeHours);
        sheet.getRow(_rowIndex).getCell(4).setCellValue(totalSumDayCount);
        sheet.getRow(_rowIndex).getCell(5).setCellValue(totalSumOvertimeDayCount);
        sheet.getRow(_rowIndex).getCell(6).setCellValue(totalSumTotalDayCount);

        _rowIndex++;

    }

    /**
     * 合計日数を取得
     *
     * @param reportsRegular 通常時間
     * @param reportsOverTime 残業時間
     * @return 合計時間 / 8
     */
    private float getTotalDayCount(
            List<CentralWorkingReportDetail> reportsRegular, 
            List<CentralWorkingReportDetail> reportsOverTime) {
        
        // Each list is divided by 8 separately and the results are added, which equals all hours /
        // 8 up to float rounding. Example: 10 regular and 6 overtime hours give 1.25 + 0.75 = 2.0.
        return getDayCount(reportsRegular) + getOverTimeDayCount(reportsOverTime);
    }

    /**
     * 合計時間
     * @param reportsRegulars
     * @param reportsOverTimes
     * @return
     */
    private float getTotalHours(List<CentralWorkingReportDetail> reportsRegulars,
            List<CentralWorkingReportDetail> reportsOverTimes) {
        // Adds getWorkingHours over both lists in turn; empty lists give 0.
        float total = 0;
        for (CentralWorkingReportDetail reportsRegular : reportsRegulars) {
            total += reportsRegular.getWorkingHours();
        }
        for (CentralWorkingReportDetail reportsOverTime : reportsOverTimes) {
            total += reportsOverTime.getWorkingHours();
        }
        return total;
    }

    /**
     * 残業時間を取得
     *
     * @param reportsOverTime
     * @return 残業時間の合計
     */
    private float getOverTime(List<CentralWorkingReportDetail> reportsOverTime) {
        // Sums getWorkingHours of the overtime rows only; an empty list gives 0.
        float total = 0;
        for (CentralWorkingReportDetail cwrd : reportsOverTime) {
            total += cwrd.getWorkingHours();
        }
        return total;
    }

    /**
     * 8で時間を割り、日数を取得する
     *
     * @param reportsRegular 8で割る前の時間
     * @return 8で割った時間の合計
     */
    private float getDayCount(List<CentralWorkingReportDetail> reportsRegular) {

        // Sums first and divides by 8 once. Example: three rows of 4 hours give 12 / 8 = 1.5; an
        // empty list gives 0.
        float total = 0;
        for (CentralWorkingReportDetail cwrd : reportsRegular) {
            total += cwrd.getWorkingHours();
        }
        return total / 8;
    }

    /**
     * 割り前の時間が格納された変数 reportsOverTime の
     * ForEach文を回し getWorkingHoursと total変数を足し算して
     * 合計を算出
     * 算出した合計を8で割ったものを return する
     *
     * @param reportsOverTime 割り前
     * @return 8で割った後
     */

    private float getOverTimeDayCount(List<CentralWorkingReportDetail> reportsOverTime) {
        // Same arithmetic as getDayCount, applied to the overtime list.
        float total = 0;
        for (CentralWorkingReportDetail cwrd : reportsOverTime) {
            total += cwrd.getWorkingHours();
        }
        return total / 8;
    }

    /**
     * Writes the left title at row 1 column 1, the right title at row 1 column 8 (where the
     * employee grid starts), and the subject at row 3 column 1. These rows and cells must already
     * exist in the report sheet.
     */
    private void setHeader(Sheet sheet) {
        // Only months are compared. Example: months 4 to 6 build "4月 ～ 6", and the appended "月 …"
        // completes it as "4月 ～ 6月 …"; a single month 4 gives "4月 …".
        String month = Integer.toString(args.getMonthFrom());
        if (args.getMonthFrom() != args.getMonthTo()) {
            month += "月 ～ " + Integer.toString(args.getMonthTo());
        }
        sheet.getRow(1).getCell(1).setCellValue(month + "月 出退社管理表 出面業務割当表");
        sheet.getRow(1).getCell(8)
                .setCellValue(month + "月 出退社管理表 出面業務割当表担当者内訳");
        // When userId is 0 the header names the section, or 全社員 when sectionId is also 0.
        if (args.getUserId() == 0) {
            String section = "全社員";
            if (args.getSectionId() != 0) {
                section = EoSection.getSection(args.getSectionId()).getName();
            }
            sheet.getRow(3).getCell(1).setCellValue("作業員名： " + section + "集計");
        } else {
            // For a single user the header shows that employee's name, looked up by user id.
            Employee employee = EoEmployee.find(args.getUserId());
            sheet.getRow(3).getCell(1).setCellValue("作業員名： " + employee.getName());
        }
    }

    /**
     * Checks only the company, start year and start month. Day and end fields are used as given in
     * the date text, so a zero day formats as "00".
     */
    protected void validateArgsData() {
        if (args.getCompanyId() == 0) {
            throw new IllegalArgumentException("会社Idが設定されていません");
        }
        if (args.getYearFrom() == 0) {
            throw new IllegalArgumentException("年が設定されていません");
        }
        if (args.getMonthFrom() == 0) {
            throw new IllegalArgumentException("月が設定されていません");
        }
    }

    /**
     * セルカラー変更
     * @param sheet
     * @param rowIndex
     * @param cellIndex
     */
    private void changeCellColor(Sheet sheet, int rowIndex, int cellIndex) {
        // Called only for columns in topUsers, which setCellData has just styled. The base cloned
        // here is therefore always styleData's format, and sharing one styleGray gives every
        // highlighted cell the same look.
        styleGray.cloneStyleFrom(sheet.getRow(rowIndex).getCell(cellIndex).getCellStyle());
        styleGray.setFillPattern(CellStyle.SOLID_FOREGROUND);
        styleGray.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        sheet.getRow(rowIndex).getCell(cellIndex).setCellStyle(styleGray);
    }

    /**
     * セルスタイル設定
     * @param sheet
     * @param rowIndex
     * @param cellIndex
     */
    private void setCellData(Sheet sheet, int rowIndex, int cellIndex) {
        // Clones template row 15 column 0 into the shared styleData on each call, so it must run
        // before TEMPLATE is removed.
        styleData.cloneStyleFrom(templateSheet.getRow(15).getCell(0).getCellStyle());
        setCellStyle(sheet.getRow(rowIndex), cellIndex, styleData);
    }

    /**
     * Template rows pair a column-0 style for employee columns with a column-1 style for the total
     * column: row 15 for data rows, 17 for subtotals, 19 for totals and 21 for the name header.
     */
    private void setCellDataTotal(Sheet sheet, int rowIndex, int cellIndex) {
        styleDataTotal.cloneStyleFrom(templateSheet.getRow(15).getCell(1).getCellStyle());
        setCellStyle(sheet.getRow(rowIndex), cellIndex, styleDataTotal);
    }

    private void setCellSmall(Sheet sheet, int rowIndex, int cellIndex) {
        styleSmall.cloneStyleFrom(templateSheet.getRow(17).getCell(0).getCellStyle());
        setCellStyle(sheet.getRow(rowIndex), cellIndex, styleSmall);
    }

    private void setCellSmallTotal(Sheet sheet, int rowIndex, int cellIndex) {
        styleSmallTotal.cloneStyleFrom(templateSheet.getRow(17).getCell(1).getCellStyle());
        setCellStyle(sheet.getRow(rowIndex), cellIndex, styleSmallTotal);
    }

    private void setCellTotal(Sheet sheet, int rowIndex, int cellIndex) {
        styleTotal.cloneStyleFrom(templateSheet.getRow(19).getCell(0).getCellStyle());
        setCellStyle(sheet.getRow(rowIndex), cellIndex, styleTotal);
    }

    private void setCellTotalTotal(Sheet sheet, int rowIndex, int cellIndex) {
        styleTotalTotal.cloneStyleFrom(templateSheet.getRow(19).getCell(1).getCellStyle());
        setCellStyle(sheet.getRow(rowIndex), cellIndex, styleTotalTotal);
    }

    private void setCellEmployee(Sheet sheet, int rowIndex, int cellIndex) {
        styleEmployee.cloneStyleFrom(templateSheet.getRow(21).getCell(0).getCellStyle());
        setCellStyle(sheet.getRow(rowIndex), cellIndex, styleEmployee);
    }

    private void setCellEmployeeTotal(Sheet sheet, int rowIndex, int cellIndex) {
        styleEmployeeTotal.cloneStyleFrom(templateSheet.getRow(21).getCell(1).getCellStyle());
        setCellStyle(sheet.getRow(rowIndex), cellIndex, styleEmployeeTotal);
    }

    /**
     * セルスタイル設定
     * @param Row row
     * @param cellIndex
     * @param CellStyle style
     */
    private void setCellStyle(Row row, int cellIndex, CellStyle style) {
        // Creates a missing cell so that padding and total columns beyond the template's width can
        // be styled. The row itself must exist, or getCell fails with a NullPointerException.
        if(row.getCell(cellIndex) == null) {
            row.createCell(cellIndex);
        }
        row.getCell(cellIndex).setCellStyle(style);
    }
}
