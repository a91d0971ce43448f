/*
 * Runs two works analysis aggregations, a classification list and a ranking, both over a string
 * date range and the same seven integer filters.
 */
package dao;

import entity.WorksAnalysis;

import java.util.List;

/**
 * 作業分析の集計。0 の条件は絞り込まない。
 */
public interface WorksAnalysisDao {
    Class<WorksAnalysis> BEAN = WorksAnalysis.class;

    /**
     * The names must stay in the same order as the method parameters, because each parameter is
     * bound by the name at its position.
     */
    String findWorksAnalysisClassificationList_ARGS = "startDate, endDate, workingStatus, worksPlace, worksType, worksSection, sectionId, constructionId, employeeId";

    List<WorksAnalysis> findWorksAnalysisClassificationList(String startDate, String endDate,
            int workingStatus, int worksPlace, int worksType, int worksSection, int sectionId,
            int constructionId, int employeeId);

    /**
     * Uses the same filters as the classification list plus four select flags at the end, which
     * the ranking query receives in this order.
     */
    String findWorksAnalysisRanking_ARGS = "startDate, endDate, workingStatus, worksPlace, worksType, worksSection, sectionId, constructionId, employeeId, selectWorksKind, selectWorksPlace, selectWorksType, selectWorksSection";

    List<WorksAnalysis> findWorksAnalysisRanking(String startDate, String endDate,
            int workingStatus, int worksPlace, int worksType, int worksSection, int sectionId,
            int constructionId, int employeeId, int selectWorksKind, int selectWorksPlace,
            int selectWorksType, int selectWorksSection);
}
