/*
 * Static facade over one CentralReportInputItemsDao fetched from S2DaoUtil when the class is
 * initialized. Each method forwards to the DAO. The section-based lookup first turns its two date
 * strings into booleans that say whether each falls on or after a fixed cutoff, and passes only
 * those flags on.
 */
package logic;

import dao.CentralReportInputItemsDao;

import entity.CentralReportInputItems;

import java.util.List;

import util.S2DaoUtil;

/**
 * 中央報告日報入力項目Entityクラス
 */
public class EoCentralReportInputItems {
    private static CentralReportInputItemsDao centralReportInputItemsDao;
    static {
        centralReportInputItemsDao = S2DaoUtil.get(CentralReportInputItemsDao.class);
    }

    /**
     * 
     * 中央報告日報入力項目Entityのアイテムを取得する
     *
     * @return 中央報告日報入力項目Entityのアイテム(単一)
     */
    public static final CentralReportInputItems findById(int itemId) {
        return centralReportInputItemsDao.findById(itemId);
    }

    /**
     * 
     * 中央報告日報入力項目Entityのアイテムをすべて取得する
     *
     * @return 中央報告日報入力項目Entityのアイテム(リスト)
     */
    public static final List<CentralReportInputItems> findAll() {
        return centralReportInputItemsDao.findAll();
    }

    /**
     * 処理区分Idと割当期間をもとに中央報告日報入力項目Entityのアイテムを取得する
     * （割当日が2012/05/01以降かどうかをフラグとして渡す）
     *
     * @return 中央報告日報入力項目Entityのアイテム(リスト)
     */
    public static final List<CentralReportInputItems> findAllLinkToConstruction(int sectionId,
            String assigmentsDate, String assigmentsEndDate) {
        boolean flg = false;
        // Both strings are compared as text, which orders them like dates only when they share the
        // cutoff's zero-padded year/month/day layout. An empty string leaves the flag false, and
        // null would throw NullPointerException at isEmpty.
        if (!assigmentsDate.isEmpty() && assigmentsDate.compareTo("2012/05/01") >= 0) {
            flg = true;
        }
        boolean flgEnd = false;
        if (!assigmentsEndDate.isEmpty() && assigmentsEndDate.compareTo("2012/05/01") >= 0) {
            flgEnd = true;
        }
        return centralReportInputItemsDao.findAllLinkToConstruction(sectionId, flg, flgEnd);
    }
}
