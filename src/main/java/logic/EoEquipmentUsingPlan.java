/*
 * Static query for yard and warehouse use plans that overlap a given period, passed directly to a
 * DAO fetched once when the class loads.
 */
package logic;

import dao.EquipmentUsingPlanDao;

import entity.EquipmentUsingPlan;

import java.util.Date;
import java.util.List;

import util.S2DaoUtil;

/**
 * 資材置場倉庫利用予定Entityのオペレーションクラス
 */
public class EoEquipmentUsingPlan {
    private static EquipmentUsingPlanDao equipmentUsingPlanDao;
    static {
        equipmentUsingPlanDao = S2DaoUtil.get(EquipmentUsingPlanDao.class);
    }

    /**
     * 期間に利用期間が重なる予定を場所、開始日の順に取得する
     *
     * @param startDate 開始日
     * @param endDate 終了日（含まない）
     * @return 資材置場倉庫利用予定Entityのリスト
     */
    public static final List<EquipmentUsingPlan> findByPeriod(Date startDate, Date endDate) {
        return equipmentUsingPlanDao.findByPeriod(startDate, endDate);
    }
}
