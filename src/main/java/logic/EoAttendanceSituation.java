/*
 * Static lookup of an attendance status by its ID; the DAO is fetched once from S2DaoUtil when the
 * class loads and shared by every call.
 */
package logic;

import dao.AttendanceSituationDao;

import entity.AttendanceSituation;

import util.S2DaoUtil;

/**
 * 勤務状況Entityのオペレーションクラス
 */
public class EoAttendanceSituation {
    private static AttendanceSituationDao attendanceSituationDao;
    static {
        attendanceSituationDao = S2DaoUtil.get(AttendanceSituationDao.class);
    }

    /**
     * 勤務状況IDから勤務状況を返す
     *
     * @param id 勤務状況ID
     * @return 勤務状況Entity
     */
    public static final AttendanceSituation findById(int id) {
        return attendanceSituationDao.find(id);
    }
}
