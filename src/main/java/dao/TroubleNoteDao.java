/*
 * Lists the trouble notes of one construction, as TroubleNoteCreator reads them.
 */
package dao;

import entity.TroubleNote;

import java.util.List;

public interface TroubleNoteDao {
    Class<TroubleNote> BEAN = TroubleNote.class;

    List<TroubleNote> findByConstructionId(int constructionId);
}
