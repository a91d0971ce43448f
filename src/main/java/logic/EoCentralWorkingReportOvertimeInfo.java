package logic;

import dao.CentralWorkingReportOvertimeInfoDao;

import entity.CentralWorkingReportOvertimeInfo;

import java.util.Date;
import java.util.List;

import util.S2DaoUtil;

/**
 * 中央作業日報超過情報 Entityオペレーション
 */
public class EoCentralWorkingReportOvertimeInfo {
    /**
     * Looked up once at class load and shared by both methods.
     */
    private static CentralWorkingReportOvertimeInfoDao centralWorkingReportOvertime;
    static {
        centralWorkingReportOvertime = S2DaoUtil.get(CentralWorkingReportOvertimeInfoDao.class);
    }

    /**
     * 個別分析情報の中央作業日報超過情報リストを取得
     * 
     * @param employeeId 社員Id
     * @param colDate 分析期間（開始日）
     * @param fwdDate 分析期間（終了日）
     * @return List<CentralWorkingReportOvertimeInfo> 中央作業日報超過情報リスト
     * 
     */
    public static final List<CentralWorkingReportOvertimeInfo> find_for_employee_central_analysis_info(
            int employeeId, Date colDate, Date fwdDate) {
        // The public snake_case name forwards to the camelCase DAO method. Callers use the public
        // name, so renaming it breaks them.
        return centralWorkingReportOvertime.findForEmployeeCentralAnalysisInfo(employeeId, colDate,
                fwdDate);
    }

    /**
     * 個別分析情報の中央作業日報超過情報リストを取得
     * 
     * @param employeeId 社員Id
     * @param startDate 開始日
     * @param endDate 終了日
     * @return List<CentralWorkingReportOvertimeInfo> 中央作業日報超過情報リスト
     * 
     */
    public static final List<CentralWorkingReportOvertimeInfo> findByCentralWorkingReportConditionsNoNull(
            int employeeId, Date startDate, Date endDate) {
        // Bounds are Date objects, not strings, so no text format rule applies. Both go to the DAO
        // unchanged.
        return centralWorkingReportOvertime.findByCentralWorkingReportConditionsNoNull(employeeId,
                startDate, endDate);
    }

}
