/*
 * Static lookup of a section by ID through a DAO fetched once when the class loads and shared by
 * all callers.
 */
package logic;

import dao.SectionDao;

import entity.Section;

import util.S2DaoUtil;

/**
 * 処理区分Entityのオペレーションクラス
 */
public class EoSection {
    private static SectionDao sectionDao;
    static {
        sectionDao = S2DaoUtil.get(SectionDao.class);
    }

    /**
     * 処理区分IDから処理区分を返す
     *
     * @param sectionId 処理区分ID
     * @return 処理区分Entity
     */
    public static final Section getSection(int sectionId) {
        return sectionDao.find(sectionId);
    }
}
