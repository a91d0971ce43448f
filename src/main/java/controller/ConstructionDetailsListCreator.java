/*
 * Writes a month-by-month roster, grouped by company, of which construction each employee worked
 * on each day. validateArgsData computes how many months the range covers. create() then clones
 * the month template sheet once per month and names it. It fills the day header and the detail
 * rows, and finally deletes both template sheets. The current month string is shared through the
 * workingDate field, which create() sets before setHeader and setDetails read it.
 */
package controller;

import data.ArgsData;

import entity.Company;
import entity.Construction;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import logic.EoCompany;
import logic.EoConstruction;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.ExcelRowUtil;

public class ConstructionDetailsListCreator extends AbstractReportCreator {
    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/ConstructionDetailsList.xls";
    private static final String TEMPLATE_SHEET_NAME = "TEMPLATE";

    private static final int MONTH_ROW_INDEX = 2;
    private static final int MONTH_COL_INDEX = 1;
    private static final int DATE_ROW_INDEX = 3;
    private static final int DATE_START_COL_INDEX = 1;
    private static final int START_ROW_INDEX = 4;

    /**
     * Rows in the TEMPLATE sheet holding the company row and the employee row that are copied into
     * each month sheet.
     */
    private static final int COMPANY_ROW_NUMBER = 5;
    private static final int NORMAL_ROW_NUMBER = 2;
    /**
     * Months in the range, inclusive. Set by validateArgsData; without that call it stays 0 and
     * the loop in create() writes nothing.
     */
    int _MonthCount;

    /**
     * The month being written, as year and month joined by a slash and unpadded, as built by
     * getWorkingDate.
     */
    String workingDate;
    String workingDateS;
    String workingDateE;

    public ConstructionDetailsListCreator(ArgsData args)
    {
        super();
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        workingDateS = args.getYearFrom() + "/" + args.getMonthFrom();
        workingDateE = args.getYearTo() + "/" +  args.getMonthTo();

        // Each clone is appended after the existing sheets. With two template sheets in front, the
        // i-th clone sits at index i + 1 (i = 1 gives index 2). Its name replaces the slash with 年
        // and appends 月.
        for(int i = 1; i <= _MonthCount; i++) {
            Sheet sheet = wb.cloneSheet(1);
            workingDate = this.getWorkingDate(i);
            wb.setSheetName(i + 1, workingDate.replace("/", "年") + "月");
            this.setHeader(sheet);
            this.setDetails(sheet);
        }

        // Done after the loop because setDetails copies rows from the TEMPLATE sheet; the higher
        // index goes first so index 0 still means the same sheet.
        wb.removeSheetAt(1);
        wb.removeSheetAt(0);

        return wb;
    }

    @Override
    protected void validateArgsData() {

        // Computed before the checks. For example, month 11 to month 2 of the next year gives iY =
        // 12, iM = -9 and a count of 4.
        int iY = (args.getYearTo() - args.getYearFrom()) * 12;
        int iM = args.getMonthTo() - args.getMonthFrom();
        _MonthCount = Math.abs(iY + iM) + 1;

        System.out.println(_MonthCount);

        // 開始年がない場合は例外スロー
        if (args.getYearFrom() == 0) {
            // These exceptions are not caught here and propagate out of create().
            throw new IllegalArgumentException("開始年が設定されていません");
        }

        // 開始月がない場合は例外スロー
        if (args.getMonthFrom() == 0) {
            throw new IllegalArgumentException("開始月が設定されていません");
        }

        // 終了年がない場合は例外スロー
        if (args.getYearTo() == 0) {
            throw new IllegalArgumentException("終了年が設定されていません");
        }

        // 終了月がない場合は例外スロー
        if (args.getMonthTo() == 0) {
            throw new IllegalArgumentException("終了月が設定されていません");
        }

        // 開始年月が終了年月より後の場合は例外スロー
        if( iY < 0 || (iY == 0 && iM < 0)) {
            throw new IllegalArgumentException("開始年月が終了年月より前に設定されていません");
        }
    }

    private String getWorkingDate(int idx) {
        int iY =0;
        // For example, monthFrom 11 and idx 3 give iMonth 13, then iY = 12 / 12 = 1 and iMonth =
        // 12 % 12 + 1 = 1, which is month 1 of the following year.
        int iMonth = args.getMonthFrom() + (idx - 1);
        if(iMonth > 12) {
            // 12月は翌年0月ではなく当年12月として扱う
            iY = (iMonth - 1) / 12;
            iMonth = (iMonth - 1) % 12 + 1;
        }

        return (args.getYearFrom() + iY) + "/" + iMonth;
    }

    /** ヘッダー作成 */
    private void setHeader(Sheet sheet) {
        // Days 1 to 31 are tried, and checkDate rejects days past the end of the month, so day 31
        // gets no cell in a 30-day month. Day i goes to column i, the column setDetails uses for
        // that day.
        for(int i = 1; i <= 31; i++) {
            sheet.getRow(MONTH_ROW_INDEX).getCell(MONTH_COL_INDEX).setCellValue(workingDate);
            if (this.checkDate(this.workingDate + "/" + i)) {
                sheet.getRow(DATE_ROW_INDEX).getCell(DATE_START_COL_INDEX + (i - 1)).setCellValue(i);
            }
        }
    }

    /** 明細作成 */
    private void setDetails(Sheet sheet) {
        // テンプレート行の取得
        Row companyTemplateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(COMPANY_ROW_NUMBER);
        Row nomalTemplateRow = wb.getSheet(TEMPLATE_SHEET_NAME).getRow(NORMAL_ROW_NUMBER);
        // 作業データ取得
        List<Company> companyies = new ArrayList<Company>();

        // Company ID 0 means every company returned for the month; otherwise only the given
        // company is listed.
        if(args.getCompanyId() == 0) {
            companyies = EoCompany.getCompanyForConstructionList(workingDate);
        }
        else {
            companyies.add(EoCompany.getCompany(args.getCompanyId()));
        }

        List<Construction> workingConstructions =
                                EoConstruction.findConstructionEmployeesForConstructionList(workingDate);

        // 出力
        int rowIndex = START_ROW_INDEX;

        for (Company company : companyies)
        {
            // 会社行の出力
            ExcelRowUtil.copyRow(companyTemplateRow, sheet, rowIndex);
            sheet.getRow(rowIndex).getCell(0).setCellValue(company.getName());

            rowIndex++;

            // 社員行の出力 - 会社別に抽出（部署の条件設定時は、部署も条件に加える）
            final Company companyData = company;
            // Keeps this company's records and, when a section ID is given, only those in that
            // section.
            Collection<Construction> userForSameCompany =
                        CollectionUtils.select(workingConstructions, new Predicate() {
                            public boolean evaluate(Object input) {
                                boolean bSec = true;
                                if(args.getSectionId() != 0) {
                                    bSec = (args.getSectionId() == ((Construction)input).getSectionId());
                                }
                                if(companyData.getId() == ((Construction)input).getCompanyId() && bSec) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });

            // Each pass handles one employee: the first remaining record's employee ID selects all
            // their records. These are written and then removed, so the loop ends once the
            // company's records are used up.
            while(userForSameCompany.size() > 0)
            {
                Object[] users = userForSameCompany.toArray();

                Collection<Construction> userData =
                        CollectionUtils.select(userForSameCompany, new Predicate() {
                            public boolean evaluate(Object input) {
                                if(((Construction)users[0]).getEmployeeId() == ((Construction)input).getEmployeeId()) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });

                Object[] uData = userData.toArray();
                Construction u = (Construction)uData[0];
                ExcelRowUtil.copyRow(nomalTemplateRow, sheet, rowIndex);
                sheet.getRow(rowIndex).getCell(0).setCellValue(u.getEmployeeName());

                // wDate starts at the current moment so the first record starts a new day; after
                // that it holds the previous record's date.
                Calendar wDate = Calendar.getInstance();
                int rMaxCount = 1;
                int dCount = 1;
                int rIndex = rowIndex;

                // Consecutive records with the same date stack into extra rows below the employee
                // row; a row is copied only when dCount reaches rMaxCount. For dates A, A, A, B:
                // the first A goes to rowIndex, the second to rowIndex + 1 (rMaxCount becomes 2),
                // the third to rowIndex + 2 (rMaxCount 3), and B back to rowIndex. rowIndex then
                // advances by 3.
                for(Construction user : userData)
                {
                    // Inside this loop this local Calendar hides the workingDate string field.
                    Calendar workingDate = Calendar.getInstance();
                    workingDate.setTime(user.getWorkingDate());
                    // compareTo compares full timestamps, so only identical date-times count as a
                    // repeat.
                    if(wDate.compareTo(workingDate)==0) {
                        rIndex = rowIndex + dCount;
                        if(rMaxCount == dCount) {
                            ExcelRowUtil.copyRow(nomalTemplateRow, sheet, rIndex);
                            rMaxCount++;
                        }
                        dCount++;
                    } else {
                        dCount = 1;
                    }

                    // The column is the day of the month, matching the day header.
                    sheet.getRow(rIndex).getCell(workingDate.get(Calendar.DATE)).setCellValue(user.getConstructionNameShort());
                    rIndex = rowIndex;

                    wDate = workingDate;

                }
                rowIndex += rMaxCount;

                userForSameCompany.removeAll(userData);
            }
        }
    }

    private static boolean checkDate(String strDate) {

        // Uses the default locale's date format in strict mode, so a string parses only if that
        // format accepts it and the day exists in that month.
        final DateFormat format = DateFormat.getDateInstance();

        format.setLenient(false);
        try {
          format.parse(strDate);
          return true;
        } catch (Exception e) {
          return false;
        }
      }
}
