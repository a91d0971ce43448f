/*
 * Looks up one section by its id.
 */
package dao;

import entity.Section;

public interface SectionDao {
    Class<Section> BEAN = Section.class;

    Section find(int id);
}
