package logic;

import dao.CompanyDao;

import entity.Company;

import java.util.List;

import util.S2DaoUtil;

/**
 * 会社Entityのオペレーションクラス
 */
public class EoCompany {
    private static CompanyDao companyDao;
    static {
        companyDao = S2DaoUtil.get(CompanyDao.class);
    }

    /**
     * 会社IDから会社情報を返す
     *
     * @param companyId 会社ID
     * @return 会社Entity
     */
    public static final Company getCompany(int companyId) {
        return companyDao.find(companyId);
    }

    /**
     * 社員の所属する会社情報を返す
     *
     * @param employeeId 社員ID
     * @return 会社Entity
     */
    public static final Company getCompanyByEmployeeId(int employeeId) {
        return companyDao.findByEmployeeId(employeeId);
    }

    /**
     * 当月に社員が工事に割り当てられている会社のリストを取得する
     *
     * @param workingMonth 当月（yyyy/M）
     * @return 会社Entityのリスト
     */
    public static final List<Company> getCompanyForConstructionList(String workingMonth) {
        return companyDao.findForConstructionList(workingMonth + "/01");
    }
}
