/*
 * Turns Date values into display strings: either a whole yyyy/MM/dd date or one calendar field
 * read through a default Calendar. The field helpers return an empty string for null.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日付の書式ユーティリティクラス
 */
public class FormatUtil {

    /** 曜日（Calendar.DAY_OF_WEEK - 1 の順） */
    private static final String[] WEEKS = {"日", "月", "火", "水", "木", "金", "土"};

    /**
     * 日付を「yyyy/MM/dd」の文字列にする
     *
     * @param date 日付
     * @return 日付文字列
     */
    public static String fomatDateToString(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd").format(date);
    }

    /**
     * 日付の年を文字列で取得する。null の場合は空文字を返す
     */
    public static String getYearString(Date date) {
        return get(date, Calendar.YEAR, 0);
    }

    /**
     * 日付の月を文字列で取得する。null の場合は空文字を返す
     */
    public static String getMonthString(Date date) {
        // Calendar.MONTH counts from 0, so the offset of 1 turns April's 3 into "4".
        return get(date, Calendar.MONTH, 1);
    }

    /**
     * 日付の日を文字列で取得する。null の場合は空文字を返す
     */
    public static String getDayString(Date date) {
        return get(date, Calendar.DAY_OF_MONTH, 0);
    }

    /**
     * 日付の曜日（月、火…）を取得する。null の場合は空文字を返す
     */
    public static String getWeekString(Date date) {
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a Friday gives 6, index 5, 金.
        return WEEKS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String get(Date date, int field, int offset) {
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Values are not zero-padded: the 5th of a month gives "5".
        return String.valueOf(cal.get(field) + offset);
    }
}
