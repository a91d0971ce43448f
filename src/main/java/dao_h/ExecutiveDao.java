/*
 * Declares a single lookup of one Executive by its string code.
 */
package dao_h;

import entity.Executive;

public interface ExecutiveDao {
    Class<Executive> BEAN = Executive.class;

    Executive findByCode(String code);
}
