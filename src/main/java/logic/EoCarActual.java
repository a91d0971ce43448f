/*
 * Static query for car records over a date range, backed by one DAO fetched from S2DaoUtil when
 * the class loads.
 */
package logic;

import dao.CarActualDao;

import entity.CarActual;

import java.util.List;

import util.S2DaoUtil;

/**
 * 車実績Entityのオペレーションクラス
 */
public class EoCarActual {
    private static CarActualDao carActualDao;
    static {
        carActualDao = S2DaoUtil.get(CarActualDao.class);
    }

    /**
     * 期間内の車実績のリストを日付、車の順に取得する
     *
     * @param startDate 開始日（yyyy/M/d）
     * @param endDate 終了日（yyyy/M/d、この日を含む）
     * @return 車実績Entityのリスト
     */
    public static final List<CarActual> findByDate(String startDate, String endDate) {
        // The strings pass through unparsed, so a wrong format reaches the query as is.
        return carActualDao.findByDate(startDate, endDate);
    }
}
