/*
 * Declares Construction lookups: single records by id through find and findWithListSet, and lists
 * filtered by date strings and integer flags. Only the list finders carry _ARGS strings naming
 * their parameters in order.
 */
package dao;

import entity.Construction;

import java.util.List;

public interface ConstructionDao {
    Class<Construction> BEAN = Construction.class;

    Construction find(int id);
    Construction findWithListSet(int id);

    String findConstructionForAssigments_ARGS = "date, entryFlg";

    List<Construction> findConstructionForAssigments(String date, int entryFlg);

    String findConstructionsForClosedAssignments_ARGS = "startDate, endDate, closedFlg";

    List<Construction> findConstructionsForClosedAssignments(String startDate, String endDate, int closedFlg);

    String findConstructionEmployeesForConstructionList_ARGS = "workingDate";
    List<Construction> findConstructionEmployeesForConstructionList(String workingDate);
}
