/*
 * Static query for the trouble records of one construction job, delegating to a DAO fetched once
 * when the class loads and shared by every call.
 */
package logic;

import dao.TroubleNoteDao;

import entity.TroubleNote;

import java.util.List;

import util.S2DaoUtil;

/**
 * トラブル記録Entityのオペレーションクラス
 */
public class EoTroubleNote {
    private static TroubleNoteDao troubleNoteDao;
    static {
        troubleNoteDao = S2DaoUtil.get(TroubleNoteDao.class);
    }

    /**
     * 工事のトラブル記録を発生日順に取得する
     *
     * @param constructionId 工事ID
     * @return トラブル記録Entityのリスト
     */
    public static final List<TroubleNote> findByConstructionId(int constructionId) {
        return troubleNoteDao.findByConstructionId(constructionId);
    }
}
