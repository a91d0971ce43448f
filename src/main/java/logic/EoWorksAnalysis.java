/*
 * Static queries for work analysis: one grouped by place, type and section, and one ranking
 * employees within a chosen group. Both pass every filter straight to a DAO fetched once at class
 * load, and the ranking takes the same nine filters plus four that pick the group.
 */
package logic;

import dao.WorksAnalysisDao;

import entity.WorksAnalysis;

import java.util.List;

import util.S2DaoUtil;

/**
 * 作業分析Entityのオペレーションクラス
 */
public class EoWorksAnalysis {
    private static WorksAnalysisDao worksAnalysisDao;
    static {
        worksAnalysisDao = S2DaoUtil.get(WorksAnalysisDao.class);
    }

    /**
     * 作業場所・作業種別・作業区分ごとの日数、時間、割合を取得する
     *
     * @return 作業分析Entityのリスト（作業場所、作業種別の順）
     */
    public static final List<WorksAnalysis> findWorksAnalysisClassificationList(String startDate,
            String endDate, int workingStatus, int worksPlace, int worksType, int worksSection,
            int sectionId, int constructionId, int employeeId) {
        return worksAnalysisDao.findWorksAnalysisClassificationList(startDate, endDate,
                workingStatus, worksPlace, worksType, worksSection, sectionId, constructionId,
                employeeId);
    }

    /**
     * 選択した分類での社員ごとの日数、時間、割合を取得する
     *
     * @return 作業分析Entityのリスト（時間の多い順）
     */
    public static final List<WorksAnalysis> findWorksAnalysisRanking(String startDate,
            String endDate, int workingStatus, int worksPlace, int worksType, int worksSection,
            int sectionId, int constructionId, int employeeId, int selectWorksKind,
            int selectWorksPlace, int selectWorksType, int selectWorksSection) {
        // The four select parameters come last and must follow the filters in the DAO's order,
        // since all are ints and a swap would compile but query the wrong group.
        return worksAnalysisDao.findWorksAnalysisRanking(startDate, endDate, workingStatus,
                worksPlace, worksType, worksSection, sectionId, constructionId, employeeId,
                selectWorksKind, selectWorksPlace, selectWorksType, selectWorksSection);
    }
}
