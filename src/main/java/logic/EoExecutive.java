/*
 * Looks up an Executive by its code string through an ExecutiveDao obtained once from S2DaoUtil at
 * class initialization.
 */
package logic;

import dao_h.ExecutiveDao;

import entity.Executive;

import util.S2DaoUtil;

public class EoExecutive {
    private static ExecutiveDao   executiveDao;
    static {
        executiveDao = S2DaoUtil.get(ExecutiveDao.class);
    }

    public static final Executive findByCode(String code) {
        return executiveDao.findByCode(code);
    }
}
