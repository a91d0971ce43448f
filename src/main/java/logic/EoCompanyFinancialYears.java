/*
 * Static lookup of a company financial year by its ID through one DAO fetched when the class
 * loads; the result carries the year's start and end dates.
 */
package logic;

import dao.CompanyFinancialYearsDao;

import entity.CompanyFinancialYears;

import util.S2DaoUtil;

/**
 * 会社年度Entityのオペレーションクラス
 */
public class EoCompanyFinancialYears {
    private static CompanyFinancialYearsDao companyFinancialYearsDao;
    static {
        companyFinancialYearsDao = S2DaoUtil.get(CompanyFinancialYearsDao.class);
    }

    /**
     * 年度IDから年度の期間を返す
     *
     * @param id 年度ID
     * @return 会社年度Entity
     */
    public static final CompanyFinancialYears findById(int id) {
        return companyFinancialYearsDao.find(id);
    }
}
