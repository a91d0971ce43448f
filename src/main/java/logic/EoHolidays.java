package logic;

import dao.HolidaysDao;

import entity.Holidays;

import java.util.Date;
import java.util.List;

import util.S2DaoUtil;

/**
 * 休日Entityのオペレーションクラス
 */
public class EoHolidays {
    private static HolidaysDao holidaysDao;
    static {
        holidaysDao = S2DaoUtil.get(HolidaysDao.class);
    }

    /**
     * 期間内の休日のリストを日付順に取得する
     *
     * @param startDate 開始日
     * @param endDate 終了日
     * @return 休日Entityのリスト
     */
    public static final List<Holidays> findHolidaysByDate(Date startDate, Date endDate) {
        return holidaysDao.findHolidaysByDate(startDate, endDate);
    }

    /**
     * 指定日の休日を取得する
     *
     * @param date 日付（yyyy/M/d）
     * @return 休日Entity、休日でない場合は null
     */
    public static final Holidays findByDate(String date) {
        return holidaysDao.findByDate(date);
    }
}
