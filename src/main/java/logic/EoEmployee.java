package logic;

import dao.EmployeeDao;

import entity.Employee;

import java.util.Date;
import java.util.List;

import util.S2DaoUtil;

/**
 * 
 * 社員情報Entityのオペレーションクラス
 *
 */
public class EoEmployee {
    private static EmployeeDao employeeDao;
    static {
        // DAO obtained once at class load and shared by all methods.
        employeeDao = S2DaoUtil.get(EmployeeDao.class);
    }

    /**
     * 
     * 指定した会社の特殊健康診断対象者の社員情報をリストとして取得する
     *
     * @param companyId 会社ID
     * @return 社員情報Entityのリスト
     */
    public static final List<Employee> findHealthExaminationCandidate(int companyId) {
        return employeeDao.findHealthExaminationCandidate(companyId);
    }

    /**
     * 指定した処理区分で当月赴任している社員情報Entityのリストを取得する
     *
     * @param sectionId 処理区分id
     * @param date 当月
     * @param nextMonth 翌月
     * @return 社員情報Entityのリスト
     */
    public static final List<Employee> findBySectionId(int sectionId, Date date, Date nextMonth) {
        // Both bounds pass to the DAO unchanged. No month arithmetic happens here, so the caller
        // must compute nextMonth.
        return employeeDao.findBySectionId(sectionId, date, nextMonth);
    }

    /**
     * 全処理区分で当月赴任している社員情報Entityのリストを取得する
     *
     * @param date 当月
     * @param nextMonth 翌月
     * @return 社員情報Entityのリスト
     */
    public static final List<Employee> findAllSectionEmployees(Date date, Date nextMonth) {
        // Same period bounds as findBySectionId, without limiting to one section.
        return employeeDao.findAllSectionEmployees(date, nextMonth);
    }

    /**
     * 社員の情報を返す
     *
     * @param employeeId 社員ID
     * @return 社員情報Entityクラス
     */
    public static final Employee find(int employeeId) {
        return employeeDao.find(employeeId);
    }
    
    /**
     * 
     * @param companyId 会社ID
     * @param sectionId 処理区分Id
     * @return 社員情報リスト
     */
    public static final List<Employee> findForCompanyAndSection(int companyId, int sectionId) {
        // Filters by company and section together.
        return employeeDao.findForCompanyAndSection(companyId, sectionId);
    }
    
    /**
     * 
     * @param companyId 会社ID
     * @param sectionId 処理区分Id
     * @param empIds 社員IDの配列
     * @return 社員情報リスト
     */
    public static final List<Employee> findForCompanyAndSectionAndIds(int companyId, int sectionId,
                                                                       int[] empIds) {
        // The id array is handed to the DAO unchanged, together with the company and section
        // filters.
        return employeeDao.findForCompanyAndSectionAndIds(companyId,sectionId,empIds);
    }
}
