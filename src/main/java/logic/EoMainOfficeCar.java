/*
 * Static facade that fetches a MainOfficeCarDao from S2DaoUtil once at class initialization. It
 * forwards owner-type lookups to that DAO and returns its MainOfficeCar list unchanged.
 */
package logic;

import dao.MainOfficeCarDao;

import entity.MainOfficeCar;

import java.util.List;

import util.S2DaoUtil;

/**
 * 
 * 本社車所有の車情報Entityのオペレーション
 *
 */
public class EoMainOfficeCar {
    private static MainOfficeCarDao mainOfficeCarDao;
    static {
        mainOfficeCarDao = S2DaoUtil.get(MainOfficeCarDao.class);
    }
    
    /**
     * 車所有区分ごとの車情報を取得する
     * 
     * @param ownerType 車所有区分
     * @return 車情報リスト
     */
    public static List<MainOfficeCar> findByOwnerType(int ownerType){
        return mainOfficeCarDao.findByOwnerType(ownerType);
    }
}
