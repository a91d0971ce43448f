/*
 * Static lookup of an employee rank by ID through a DAO fetched once when the class loads and
 * reused afterwards.
 */
package logic;

import dao.EmployeeRankDao;

import entity.EmployeeRank;

import util.S2DaoUtil;

/**
 * 身分Entityのオペレーションクラス
 */
public class EoEmployeeRank {
    private static EmployeeRankDao employeeRankDao;
    static {
        employeeRankDao = S2DaoUtil.get(EmployeeRankDao.class);
    }

    /**
     * 身分IDから身分を返す
     *
     * @param id 身分ID
     * @return 身分Entity
     */
    public static final EmployeeRank findById(int id) {
        return employeeRankDao.find(id);
    }
}
