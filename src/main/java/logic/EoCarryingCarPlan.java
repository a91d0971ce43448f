/*
 * Static query for carry-in and carry-out vehicle plans by construction and date range, delegating
 * to one DAO fetched when the class loads.
 */
package logic;

import dao.CarryingCarPlanDao;

import entity.CarryingCarPlan;

import java.util.Date;
import java.util.List;

import util.S2DaoUtil;

/**
 * 搬出搬入車予定Entityのオペレーションクラス
 */
public class EoCarryingCarPlan {
    private static CarryingCarPlanDao carryingCarPlanDao;
    static {
        carryingCarPlanDao = S2DaoUtil.get(CarryingCarPlanDao.class);
    }

    /**
     * 期間内の搬出搬入車予定のリストを日時順に取得する
     *
     * @param constructionId 工事ID（0 は全工事）
     * @param startDate 開始日
     * @param endDate 終了日（この日を含まない）
     * @return 搬出搬入車予定Entityのリスト
     */
    public static final List<CarryingCarPlan> findByConstructionIdAndDate(int constructionId, Date startDate, Date endDate) {
        // No check is made here, so a null date or a start after the end reaches the DAO
        // unchanged.
        return carryingCarPlanDao.findByConstructionIdAndDate(constructionId, startDate, endDate);
    }
}
