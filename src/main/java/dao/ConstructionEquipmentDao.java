/*
 * Lists the equipment recorded for one construction.
 */
package dao;

import entity.ConstructionEquipment;

import java.util.List;

public interface ConstructionEquipmentDao {
    Class<ConstructionEquipment> BEAN = ConstructionEquipment.class;

    List<ConstructionEquipment> findByConstructionId(int constructionId);
}
