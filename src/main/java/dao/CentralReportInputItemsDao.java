/*
 * Declares lookups of CentralReportInputItems by id, in full, or by section with two boolean
 * filters; BEAN names the entity type returned.
 */
package dao;

import entity.CentralReportInputItems;

import java.util.List;

public interface CentralReportInputItemsDao {
    Class<CentralReportInputItems> BEAN = CentralReportInputItems.class;

    String findById_ARGS = "itemId";

    CentralReportInputItems findById(int itemId);

    /**
     * Empty because findAll takes no parameters.
     */
    String findAll_ARGS = "";

    List<CentralReportInputItems> findAll();

    String findAllLinkToConstruction_ARGS = "sectionId, assigmentsDate, assigmentsEndDate";

    List<CentralReportInputItems> findAllLinkToConstruction(int sectionId, boolean assigmentsDate,
            boolean assigmentsEndDate);
}
