/*
 * Static read-only facade over CentralWorkingReportDetailDao. One DAO instance is fetched from
 * S2DaoUtil when the class is initialized. Every public method forwards its arguments unchanged
 * and in the same order to the DAO method of the same name, and returns that list as is. Nothing
 * here filters, converts dates or validates, so callers must pass dates in the form each DAO query
 * expects: java.util.Date for some methods and String for others.
 */
package logic;

import dao.CentralWorkingReportDetailDao;

import entity.CentralWorkingReportDetail;

import java.util.Date;
import java.util.List;

import util.S2DaoUtil;

/**
 * 中央作業日報明細情報 Entityオペレーション
 */
public class EoCentralWorkingReportDetail {
    /**
     * Shared by all methods and written only in the static block below. If S2DaoUtil.get throws
     * there, the class fails to initialize, and the first call to any method raises
     * ExceptionInInitializerError instead of a query error.
     */
    private static CentralWorkingReportDetailDao centralWorkingReportDetailDao;
    static {
        centralWorkingReportDetailDao = S2DaoUtil.get(CentralWorkingReportDetailDao.class);
    }

    /**
     * 処理区分Idと予定日の中央作業日報明細情報Entityのリストが取得する
     *
     * @param sectionId 処理区分Id
     * @param workingDate 予定日
     * @return 中央作業日報明細情報Entityのリスト
     */
    public static final List<CentralWorkingReportDetail> findBySectionIdAndWorkingDate(
            int sectionId, Date workingDate) {
        // Takes java.util.Date values, unlike the String-based lookups further down; this class
        // never converts between the two, so the caller picks the method that matches the type it
        // holds.
        return centralWorkingReportDetailDao.findBySectionIdAndWorkingDate(sectionId, workingDate);
    }

    /**
     * 処理区分Idと期間の中央作業日報明細情報（出面集計）Entityのリストが取得する
     *
     * @param sectionId 処理区分Id
     * @param startDate 開始日
     * @param endDate 終了日
     * @return 中央作業日報明細情報Entityのリスト
     */
    public static final List<CentralWorkingReportDetail> findForAttendance(int sectionId,
            Date startDate, Date endDate) {
        // The range bounds reach the DAO exactly as given, so whether they are inclusive is
        // decided by the DAO query.
        return centralWorkingReportDetailDao.findForAttendance(sectionId, startDate, endDate);
    }


    /**
     * 個別分析情報の中央報告日報情報リストを取得
     * 
     * @param employeeId 社員Id
     * @param selectDate 選択日
     * @param constructionId 工事id
     * @param workingStatus 勤務状態
     * @return List<CentralWorkingReportDetail> 中央報告日報情報リスト
     * 
     */
    public static final List<CentralWorkingReportDetail> findForCentralWorkingReports(
            int employeeId, String selectDate, int constructionId, int workingStatus) {
        // selectDate is passed through untouched, so its text format must match what the DAO query
        // compares it with.
        return centralWorkingReportDetailDao.findForCentralWorkingReports(employeeId, selectDate,
                constructionId, workingStatus);
    }

    /**
     * 出面一ヵ月の中央報告日報情報リストを取得
     * 
     * @param employeeId 社員Id
     * @param sectionId 処理区分マスタID
     * @param selectedDate 当月
     * @return List<CentralWorkingReportDetail> 中央報告日報情報リスト
     * 
     */
    public static final List<CentralWorkingReportDetail> findByAttendanceForOneMonth(int employeeId,
                                                                                     int sectionId,
                                                                                     String selectedDate) {
        return centralWorkingReportDetailDao.findByAttendanceForOneMonth(employeeId, sectionId,
                selectedDate);
    }

    /**
     * 個別分析情報の中央報告日報情報リストを取得
     */
    public static final List<CentralWorkingReportDetail> findForEmployeesOfCentralWorkingReports(
            int employee_id, String strDateFrom, String nextMonth, int constructionId, int workingStatus) {
        // The parameters map positionally onto the DAO call: employee_id first, then the two date
        // strings in the same order.
        return centralWorkingReportDetailDao.findForEmployeesOfCentralWorkingReports(employee_id,
                strDateFrom, nextMonth, constructionId, workingStatus);
    }
    
    /**
     * 個別分析情報の出面集計一ヵ月情報リストを取得
     * 
     * @param employee_id 社員Id
     * @param strDateFrom 分析期間
     * @param nextMonth 翌月
     * @param constructionId 工事id
     * @param sectionId 処理区分Id
     * @return List<CentralWorkingReportDetail> 出面集計一ヵ月情報リスト
     * 
     */
    public static final List<CentralWorkingReportDetail> findForEmployeesOfAttendanceForOneMonth(
            int employee_id, String strDateFrom, String nextMonth, int constructionId, int sectionId) {
        // The first four parameters match the method above, but the fifth is a section id rather
        // than a working status. Both are int, so mixing up the two calls compiles and queries
        // with the wrong meaning.
        return centralWorkingReportDetailDao.findForEmployeesOfAttendanceForOneMonth(employee_id,
                strDateFrom, nextMonth, constructionId, sectionId);
    }

    /**
     * 中央作業日報種類別集計の中央報告日報情報リストを取得
     * 
     * @param employeeId 社員Id
     * @param selectDate 開始日
     * @param endSelectDate 終了日
     * @param constructionId 工事id
     * @param workingStatus 勤務状態
     * @param sectionId 処理区分Id
     * @return List<CentralWorkingReportDetail> 中央報告日報情報リスト
     * 
     */
    public static final List<CentralWorkingReportDetail> findForCentralWorkingReportsType(
            int employeeId, String selectDate, String endSelectDate, int constructionId,
            int workingStatus, int sectionId) {
        // Four of the six parameters are int and go to the DAO in exactly this order, so argument
        // order at call sites is the only guard against swapping ids.
        return centralWorkingReportDetailDao.findForCentralWorkingReportsType(employeeId,
                selectDate, endSelectDate, constructionId, workingStatus, sectionId);
    }

    /**
     * 中央作業日報ヘッダーと社員Idの中央作業日報明細情報Entityのリストが取得する
     *
     * @param workingHeaderId ヘッダーId
     * @param employeeId 社員Id
     * @return 中央作業日報明細情報Entityのリスト
     */
    public static final List<CentralWorkingReportDetail> findByHeaderIdAndEmployeeId(
            int workingHeaderId, int employeeId) {
        return centralWorkingReportDetailDao.findByHeaderIdAndEmployeeId(workingHeaderId,
                employeeId);
    }

    /**
     * 中央報告日報明細情報Entityのリストを取得
     * 
     * @param refId 明細Id
     * @return 中央報告日報明細情報Entityのリスト
     * 
     */
    public static final List<CentralWorkingReportDetail> findForCentralWorkingReportOvertimeOne(
            int refId) {
        // Returns a list although it is keyed by a single id; the DAO query decides how many rows
        // match.
        return centralWorkingReportDetailDao.findForCentralWorkingReportOvertimeOne(refId);
    }

    /**
     * Date strings come first and ids last here, the reverse of most lookups above.
     */
    public static final List<CentralWorkingReportDetail> findCentrals(String startDate, String endDate,
            int sectionId, int employeeId) {
        return centralWorkingReportDetailDao.findCentrals(startDate, endDate, sectionId, employeeId);
    }

    public static final List<CentralWorkingReportDetail> findConstructions(String startDate,
            String endDate, int sectionId, int employeeId) {
        return centralWorkingReportDetailDao.findConstructions(startDate, endDate, sectionId, employeeId);
    }

    /**
     * Like findCentrals, but no employee id is passed to the DAO.
     */
    public static final List<CentralWorkingReportDetail> findCentralsEmployees(String startDate,
            String endDate, int sectionId) {
        return centralWorkingReportDetailDao.findCentralsEmployees(startDate, endDate, sectionId);
    }

    public static List<CentralWorkingReportDetail> findConstructionsEmployees(String startDate,
            String endDate, int sectionId) {
        return centralWorkingReportDetailDao.findConstructionsEmployees(startDate, endDate, sectionId);
    }

    /**
     * Takes one date string instead of a range, plus a user id where the other methods take an
     * employee id.
     */
    public static List<CentralWorkingReportDetail> findWorks(String date, int sectionId, int userId) {
        return centralWorkingReportDetailDao.findWorks(date, sectionId, userId);
    }
}
