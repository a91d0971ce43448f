/*
 * Reads the carrying car plans of one construction within a date range. Unlike the string-based
 * queries elsewhere, the dates are passed as Date values.
 */
package dao;

import entity.CarryingCarPlan;

import java.util.Date;
import java.util.List;

public interface CarryingCarPlanDao {
    Class<CarryingCarPlan> BEAN = CarryingCarPlan.class;

    String findByConstructionIdAndDate_ARGS = "constructionId, startDate, endDate";

    List<CarryingCarPlan> findByConstructionIdAndDate(int constructionId, Date startDate, Date endDate);
}
