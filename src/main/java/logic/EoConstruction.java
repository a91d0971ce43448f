package logic;

import dao.ConstructionDao;

import entity.Construction;

import java.util.List;

import util.S2DaoUtil;

/**
 * 工事情報Entityのオペレーションクラス
 */

public class EoConstruction {
    /** 工事情報DAO */
    private static ConstructionDao constructionDao;
    static {
        // DAO obtained once at class load and shared by all methods.
        constructionDao = S2DaoUtil.get(ConstructionDao.class);
    }

    /**
     * 工事Idから工事情報を返す
     *
     * @param constructionId 工事ID
     * @return 工事情報クラス
     */
    public static final Construction getConstruction(int constructionId) {
        return constructionDao.find(constructionId);
    }

    /**
     * 引数の工事Idに対応する工事情報に紐づくそれぞれのSetテーブルを検索する
     *
     * @param constructionId 工事Id
     * @return 工事情報Entity
     */
    public static final Construction getConstructionWithLinkSet(int constructionId) {
        // Unlike getConstruction, this calls the DAO query that also loads the linked set tables.
        return constructionDao.findWithListSet(constructionId);
    }

    /**
     * 
     * 当月のうちに一人も社員が割り当てられていない工事をフラグごとに取得する
     *
     * @param date 当月
     * @param entryFlg フラグ
     * @return 工事情報Entityのリスト
     */
    public static final List<Construction> findConstructionForAssigments(String date, int entryFlg) {
        // The date string and flag are passed through without conversion.
        return constructionDao.findConstructionForAssigments(date, entryFlg);
    }

    /**
     * 
     * 指定した期間に一人も社員が割り当てられていない工事を締めフラグごとに取得する
     *
     * @param date 当月の初め
     * @param fwDate 当月の終わり
     * @param closedFlg 締めフラグ
     * @return 工事情報Entityのリスト
     */
    public static final List<Construction> findConstructionsForClosedAssignments(String date,
                                                                                 String fwDate,
                                                                                 int closedFlg) {
        // Both period bounds are strings and reach the DAO exactly as given.
        return constructionDao.findConstructionsForClosedAssignments(date, fwDate, closedFlg);
    }

    /**
     * 
     * 指定した期間に社員が割り当てられている工事をsection_id, monthの順で取得する
     *
     * @param workingMonth 当月
     * @return 工事情報Entityのリスト
     */
    public static final List<Construction> findConstructionEmployeesForConstructionList(String workingMonth) {
        // Callers pass a month only, and "/01" turns it into the first day: "2012/05" becomes
        // "2012/05/01". Passing a full date would produce "2012/05/01/01".
        return constructionDao.findConstructionEmployeesForConstructionList(workingMonth+"/01");
    }
}
