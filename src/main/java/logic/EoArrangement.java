package logic;

import dao.ArrangementDao;

import entity.Arrangement;

import java.util.List;

import util.S2DaoUtil;

/**
 * 手配Entityのオペレーションクラス
 */
public class EoArrangement {
    private static ArrangementDao arrangementDao;
    static {
        arrangementDao = S2DaoUtil.get(ArrangementDao.class);
    }

    /**
     * 会社のその日の手配を取得する
     *
     * @param companyId 会社ID
     * @param date 手配日（yyyy/MM/dd）
     * @return 手配Entityのリスト
     */
    public static final List<Arrangement> findByCompanyIdAndDate(int companyId, String date) {
        return arrangementDao.findByCompanyIdAndDate(companyId, date);
    }

    /**
     * 期間内の手配を日付順に取得する
     *
     * @param startDate 開始日（yyyy/MM/dd）
     * @param endDate 終了日（yyyy/MM/dd）
     * @param companyId 会社ID（0 は全社）
     * @return 手配Entityのリスト
     */
    public static final List<Arrangement> findByPeriod(String startDate, String endDate, int companyId) {
        return arrangementDao.findByPeriod(startDate, endDate, companyId);
    }
}
