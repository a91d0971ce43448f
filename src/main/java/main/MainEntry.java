/*
 * Command-line entry point that picks one report generator from a numeric type code and writes its
 * output to an Excel file. main checks that at least two arguments exist, echoes them, wraps the
 * whole array in ArgsData and parses args[0] as the report type. A switch over the type constants
 * builds the matching ReportCreator from that ArgsData. ExcelFileUtil.write then saves the result
 * of create() to the path ArgsData gives as the output file. Too few arguments, or a type that
 * matches no constant, prints a message and exits with status 1.
 */
package main;

import controller.AllCompanyWorkingReportCreator;
import controller.ArrangementsFaxDocumentCreator;
import controller.ArrangementsSpecificListCreator;
import controller.ArrangementsSpecificListWithCheckCreator;
import controller.AttendanceForOneMonthCreator;
import controller.AttendancesAnalysisCreator;
import controller.BusinessUseCarsListCreator;
import controller.CarActualsListAtMonthCreator;
import controller.CarActualsListCreator;
import controller.CarryingInoutCarPlansCreator;
import controller.CentralAllSectionAttendanceCreator;
import controller.CentralEmployeeReportsAtMonthCreator;
import controller.CentralEmployeeReportsTypeAtMonthCreator;
import controller.CentralMonthlyAttendanceCreator;
import controller.CentralReportInputItemsCreator;
import controller.CentralWorkingPlansCreator;
import controller.CentralWorkingReportOvertimeCreator;
import controller.CentralWorkingReportOvertimeOneCreator;
import controller.CompanyWorkingReportCreator;
import controller.ConstructionAnalysisCreator;
import controller.ConstructionAttendancesReportCreator;
import controller.ConstructionCardCreator;
import controller.ConstructionDetailsListCreator;
import controller.ConstructionEquipmentReturnsCreator;
import controller.EmployeeReportsAtMonthCreator;
import controller.EmployeesNameListCreator;
import controller.EmployeesSafetyDocumentsCreator;
import controller.EquipmentUsingPlansCreator;
import controller.HealthExaminationCandidateCreator;
import controller.HolidaysCreator;
import controller.MonthlyAttendanceReportCreator;
import controller.ReportCreator;
import controller.SafeWorkIndicationCreator;
import controller.TroubleNoteCreator;
import controller.WorksAnalysisClassificationListCreator;
import controller.WorksAnalysisRankingCreator;

import data.ArgsData;

import util.ExcelFileUtil;

/**
 * 
 * 生成するレポート帳票Excelの種別判定クラス
 *
 */
public class MainEntry {
    /**
     * main requires the report type plus at least one further argument. For example, running with
     * only "3" gives length 1, which is below this minimum, so the program exits before anything
     * is parsed.
     */
    private static final int MINIMUM_ARGS_LENGTH = 2;   // 引数最小数

    // レポート種別
    private static final int CONSTRUCTION_ATTENDANCE = 1; // 工事出面確認表
    /**
     * Values run from 1 to 35 without gaps, and each one is matched by exactly one case of the
     * switch in main. Adding a report means adding a constant here and a case there.
     */
    private static final int MONTHLY_ATTENDANCE = 2; // 工事単位月出面確認表
    private static final int EMPLOYEES_NAME_LIST = 3; // 社員名簿
    private static final int COMPANY_WORKING_REPORT = 4; // 工事作業日報原本
    private static final int CONSTRUCTION_CARD = 5; // 工事カード
    private static final int SAFE_WORK_INDICATION = 6; // 安全作業指示書
    private static final int EMPLOYEES_SAFETY_DOCUMENTS = 7; // 安全書類
    private static final int HEALTH_EXAMINATION_CANDIDATE = 8; // 特殊健康診断対象者リスト
    private static final int CAR_ACTUALS_LIST = 9; //車実績表
    private static final int CARRYING_INOUT_CAR_PLANS = 10; //搬出搬入車予定表（運搬車）
    private static final int TROUBLE_NOTES = 11; //トラブルノート・トラブル記録
    private static final int CENTRAL_WORKING_REPORT_PLANS = 12; //中央作業日報(作業予定表)
    private static final int CENTRAL_MONTHLY_ATTENDANCE = 13; //中央作業日報(中央出面確認表）
    private static final int CENTRAL_ALL_SECTION_ATTENDANCE = 14; //中央作業日報(全体出面集計表）
    private static final int EQUIPMENT_USING_PLANS = 15; //資材置場倉庫利用予定表
    private static final int ARRANGEMENTS_FAX_DOCUMENT = 16; //手配FAX原紙
    private static final int ARRANGEMENTS_SPECIFIC_LIST = 17; //手配一覧表
    private static final int BUSINESS_USE_CARS_LIST = 18; //社用車一覧表
    private static final int ARRANGEMENTS_SPECIFIC_LIST_WITH_CHECK = 19; //手配一覧表(チェック付き)
    private static final int EMPLOYEE_REPORTS_AT_MONTH = 20; //社員日報月報(個別報告日報登録)
    private static final int ALL_COMPANY_WORKING_REPORT = 21; //他社作業日報原本(他社報告日報登録)
    private static final int CENTRAL_EMPLOYEE_REPORTS_AT_MONTH = 22; //中央社員日報月報(中央報告日報登録)
    private static final int ATTENDANCE_FOR_ONE_MONTH = 23; //出面一ヶ月(出面登録)
    private static final int CENTRAL_REPORT_INPUT_ITEMS = 24; //中央報告日報入力項目
    private static final int CENTRAL_EMPLOYEE_REPORTS_TYPE_AT_MONTH = 25; //中央作業日報種別別集計(個別報告日報登録)
    private static final int WORKS_ANALYSIS_CLASSIFICATION_LIST = 26; //作業分析分類別一覧表(作業分析(社分原本))
    private static final int WORKS_ANALYSIS_RANKING = 27; //作業日報分析ランキング(作業分析(社分原本))
    private static final int CAR_ACTUALS_LIST_AT_MONTH = 28; //車実績表(月間)
    private static final int CENTRAL_WORKING_REPORT_OVERTIME = 29; //中央作業日報超過情報(個別報告日報登録)
    private static final int CENTRAL_WORKING_REPORT_OVERTIME_ONE = 30; //中央作業日報超過情報(単一)
    private static final int CONSTRUCTION_ANALYSIS = 31; //工事分析(分析)
    private static final int ATTENDANCES_ANALYSIS = 32; //関係会社出面一覧表(分析)
    /**
     * Selects HolidaysCreator under its name as spelled here. The switch compares only the int
     * value, so renaming the constant changes nothing at run time.
     */
    private static final int HOKLIDAYS = 33; //休日設定
    private static final int CONSTRUCTION_EQUIPMENT_RETURNS = 34; //機材返却管理B表
    private static final int CONSTRUCTION_DETAILS_LIST = 35; //工事詳細再見積依頼一覧

    /**
     * アプリケーションのエントリポイント。
     * 
     * @param args
     *            コマンドライン引数
     */
    public static void main(String[] args) throws Exception {

        // A null array and an array that is too short take the same path, printing one message and
        // exiting with status 1.
        if (args == null || args.length < MINIMUM_ARGS_LENGTH) {
            System.out.println("error of arguments");
            // exit stops the JVM, so nothing below runs. Status 1 here and in the switch default
            // both mean the input was rejected.
            System.exit(1);
        }

        // The arguments are echoed with their indexes, for example "args[0] = 3", before any
        // parsing, so a bad type number still shows up in the output.
        for (int i = 0; i < args.length; i++) {
            System.out.println("args[" + i + "] = " + args[i]);
        }

        // ArgsData receives the whole array, index 0 included. It is built once, handed to
        // whichever creator is chosen, and also supplies the output path at the end.
        ArgsData argsData = new ArgsData(args);

        // Integer.parseInt throws NumberFormatException for text that is not a plain integer, such
        // as "3 " with a trailing space. The exception propagates out of main, which declares
        // throws Exception, so the run ends with a stack trace instead of the "error of
        // reportType" message.
        int reportType = Integer.parseInt(args[0]);

        // Assigned by exactly one case below; a number that matches no case ends the process.
        ReportCreator report = null;

        // Only construction happens inside the switch. No report data is built until create() is
        // called after it, so a creator constructor that fails leaves no output file.
        switch (reportType) {
            // 出面確認表
            case CONSTRUCTION_ATTENDANCE:
                // Every case follows this pattern: build one creator from the same argsData, then
                // break so that no later case overwrites report.
                report = new ConstructionAttendancesReportCreator(argsData);
                break;
            case MONTHLY_ATTENDANCE:
                report = new MonthlyAttendanceReportCreator(argsData);
                break;
            case EMPLOYEES_NAME_LIST:
                report = new EmployeesNameListCreator(argsData);
                break;
            case COMPANY_WORKING_REPORT:
                report = new CompanyWorkingReportCreator(argsData);
                break;
            case CONSTRUCTION_CARD:
                report = new ConstructionCardCreator(argsData);
                break;
            case SAFE_WORK_INDICATION:
                report = new SafeWorkIndicationCreator(argsData);
                break;
            case EMPLOYEES_SAFETY_DOCUMENTS:
                report = new EmployeesSafetyDocumentsCreator(argsData);
                break;
            case HEALTH_EXAMINATION_CANDIDATE:
                report = new HealthExaminationCandidateCreator(argsData);
                break;
            case CAR_ACTUALS_LIST:
                report = new CarActualsListCreator(argsData);
                break;
            case CARRYING_INOUT_CAR_PLANS:
                report = new CarryingInoutCarPlansCreator(argsData);
                break;
            case TROUBLE_NOTES:
                report = new TroubleNoteCreator(argsData);
                break;
            case CENTRAL_WORKING_REPORT_PLANS:
                report = new CentralWorkingPlansCreator(argsData);
                break;
            case CENTRAL_MONTHLY_ATTENDANCE:
                report = new CentralMonthlyAttendanceCreator(argsData);
                break;
            case CENTRAL_ALL_SECTION_ATTENDANCE:
                report = new CentralAllSectionAttendanceCreator(argsData);
                break;
            case EQUIPMENT_USING_PLANS:
                report = new EquipmentUsingPlansCreator(argsData);
                break;
            case ARRANGEMENTS_FAX_DOCUMENT:
                report = new ArrangementsFaxDocumentCreator(argsData);
                break;
            case ARRANGEMENTS_SPECIFIC_LIST:
                report = new ArrangementsSpecificListCreator(argsData);
                break;
            case BUSINESS_USE_CARS_LIST:
                report = new BusinessUseCarsListCreator(argsData);
                break;
            case ARRANGEMENTS_SPECIFIC_LIST_WITH_CHECK:
                report = new ArrangementsSpecificListWithCheckCreator(argsData);
                break;
            case EMPLOYEE_REPORTS_AT_MONTH:
                report = new EmployeeReportsAtMonthCreator(argsData);
                break;
            case ALL_COMPANY_WORKING_REPORT:
                report = new AllCompanyWorkingReportCreator(argsData);
                break;
            case CENTRAL_EMPLOYEE_REPORTS_AT_MONTH:
                report = new CentralEmployeeReportsAtMonthCreator(argsData);
                break;
            case ATTENDANCE_FOR_ONE_MONTH:
                report = new AttendanceForOneMonthCreator(argsData);
                break;
            case CENTRAL_REPORT_INPUT_ITEMS:
                report = new CentralReportInputItemsCreator(argsData);
                break;
            case CENTRAL_EMPLOYEE_REPORTS_TYPE_AT_MONTH:
                report = new CentralEmployeeReportsTypeAtMonthCreator(argsData);
                break;
            case WORKS_ANALYSIS_CLASSIFICATION_LIST:
                report = new WorksAnalysisClassificationListCreator(argsData);
                break;
            case WORKS_ANALYSIS_RANKING:
                report = new WorksAnalysisRankingCreator(argsData);
                break;
            case CAR_ACTUALS_LIST_AT_MONTH:
                report = new CarActualsListAtMonthCreator(argsData);
                break;
            case CENTRAL_WORKING_REPORT_OVERTIME:
                report = new CentralWorkingReportOvertimeCreator(argsData);
                break;
            case CENTRAL_WORKING_REPORT_OVERTIME_ONE:
                report = new CentralWorkingReportOvertimeOneCreator(argsData);
                break;
            case CONSTRUCTION_ANALYSIS:
                report = new ConstructionAnalysisCreator(argsData);
                break;
            case ATTENDANCES_ANALYSIS:
                report = new AttendancesAnalysisCreator(argsData);
                break;
            case HOKLIDAYS:
                report = new HolidaysCreator(argsData);
                break;
            case CONSTRUCTION_EQUIPMENT_RETURNS:
                report = new ConstructionEquipmentReturnsCreator(argsData);
                break;
            case CONSTRUCTION_DETAILS_LIST:
                report = new ConstructionDetailsListCreator(argsData);
                break;
            default:
                System.out.println("error of reportType");
                // exit never returns, but the compiler does not know that, so report needs its
                // null initializer. If this exit were removed, an unknown type would reach the
                // write call below with report still null and throw NullPointerException.
                System.exit(1);
        }

        // Java evaluates the arguments left to right before calling write. create() therefore
        // finishes building the whole workbook before the output path is read, and if create
        // throws, write is never reached.
        ExcelFileUtil.write(report.create(), argsData.getOutFile());
    }
}
