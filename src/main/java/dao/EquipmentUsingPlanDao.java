/*
 * Lists equipment usage plans within a period given as Date values, bound by the names in
 * findByPeriod_ARGS.
 */
package dao;

import entity.EquipmentUsingPlan;

import java.util.Date;
import java.util.List;

public interface EquipmentUsingPlanDao {
    Class<EquipmentUsingPlan> BEAN = EquipmentUsingPlan.class;

    String findByPeriod_ARGS = "startDate, endDate";

    List<EquipmentUsingPlan> findByPeriod(Date startDate, Date endDate);
}
