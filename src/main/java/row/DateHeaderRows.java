/*
 * Writes the date and weekday header rows of an attendance sheet, one column per day from the
 * start date through the end date, then a total column. getDates, isWeekend and the row and column
 * constants are also used by EmployeeRows so body cells line up under the same headers and share
 * the weekend styling.
 */
package row;

import cellstyle.ConstructionAttendancesCellStyles;

import data.ArgsData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import util.FormatUtil;

/**
 * 出面確認表の日付行と曜日行を作成するクラス
 */
public class DateHeaderRows {

    /** 日付行 */
    public static final int DATE_ROW_INDEX = 4;
    /** 曜日行 */
    public static final int WEEK_ROW_INDEX = 5;
    /** 作業員の最初の行 */
    public static final int FIRST_ROW_INDEX = 6;
    /** 氏名の列 */
    public static final int NAME_COL_INDEX = 1;
    /** 期間の最初の日の列 */
    public static final int START_COL_INDEX = 2;

    private Sheet sheet;
    private ArgsData args;
    private Map<String, CellStyle> styles;

    public DateHeaderRows(Sheet sheet, ArgsData args, Map<String, CellStyle> styles) {
        this.sheet = sheet;
        this.args = args;
        this.styles = styles;
    }

    /**
     * 期間の各日の日付（M/d）と曜日、最後に「計」の列を作成する
     */
    public void create() {
        List<Date> dates = getDates(args);
        Calendar cal = Calendar.getInstance();
        // Day columns start after the No and name columns; with a 1 to 3 June period the days fill
        // columns 2 to 4 and 計 lands in column 5.
        int col = START_COL_INDEX;
        for (Date date : dates) {
            cal.setTime(date);
            String style = isWeekend(cal) ? ConstructionAttendancesCellStyles.HOLIDAY
                    : ConstructionAttendancesCellStyles.NORMAL;
            setValue(DATE_ROW_INDEX, col, (cal.get(Calendar.MONTH) + 1) + "/"
                    + cal.get(Calendar.DAY_OF_MONTH), style);
            setValue(WEEK_ROW_INDEX, col, FormatUtil.getWeekString(date), style);
            col++;
        }
        setValue(DATE_ROW_INDEX, col, "計", ConstructionAttendancesCellStyles.TOTAL);
        setValue(WEEK_ROW_INDEX, col, "", ConstructionAttendancesCellStyles.TOTAL);
    }

    private void setValue(int rowIndex, int col, String value, String style) {
        // The row is reused if it already exists, so writing the date and weekday cells leaves
        // other cells on that row alone; each cell itself is created anew.
        Row row = sheet.getRow(rowIndex);
        if (row == null) {
            row = sheet.createRow(rowIndex);
        }
        Cell cell = row.createCell(col);
        cell.setCellStyle(styles.get(style));
        cell.setCellValue(value);
    }

    /**
     * 期間の開始日から終了日までの日付のリストを返す
     *
     * @param args 引数データ
     * @return 日付のリスト
     */
    public static List<Date> getDates(ArgsData args) {
        List<Date> dates = new ArrayList<Date>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(args.getStartDate());
        String end = FormatUtil.fomatDateToString(args.getEndDate());
        // The loop stops once the formatted day passes the formatted end date, so both bounds are
        // included and a start after the end yields an empty list; the comparison is textual and
        // relies on the format sorting in date order.
        while (FormatUtil.fomatDateToString(cal.getTime()).compareTo(end) <= 0) {
            dates.add(cal.getTime());
            cal.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * 土曜・日曜かを判定する
     */
    static boolean isWeekend(Calendar cal) {
        int week = cal.get(Calendar.DAY_OF_WEEK);
        return week == Calendar.SATURDAY || week == Calendar.SUNDAY;
    }
}
