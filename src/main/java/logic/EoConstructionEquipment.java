/*
 * Static query for equipment lent to one construction job, delegating to a DAO that is fetched
 * once when the class loads and shared by every call.
 */
package logic;

import dao.ConstructionEquipmentDao;

import entity.ConstructionEquipment;

import java.util.List;

import util.S2DaoUtil;

/**
 * 工事貸出機材Entityのオペレーションクラス
 */
public class EoConstructionEquipment {
    private static ConstructionEquipmentDao constructionEquipmentDao;
    static {
        constructionEquipmentDao = S2DaoUtil.get(ConstructionEquipmentDao.class);
    }

    /**
     * 工事に貸し出した機材を貸出日順に取得する
     *
     * @param constructionId 工事ID
     * @return 工事貸出機材Entityのリスト
     */
    public static final List<ConstructionEquipment> findByConstructionId(int constructionId) {
        return constructionEquipmentDao.findByConstructionId(constructionId);
    }
}
