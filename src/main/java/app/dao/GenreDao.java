package app.dao;

import app.db.core.InsertIfMissingHelper;
import app.db.entity.GenreEntity;

import java.util.List;

/**
 * Genre access: bulk delete by id, full listing, and ids per head genre.
 */
public abstract class GenreDao extends InsertIfMissingHelper<GenreEntity> {

    public abstract void deleteByIds(List<Long> ids);

    public abstract List<GenreEntity> getAll();

    /**
     * Returns ids only, the same type deleteByIds takes.
     */
    public abstract List<Long> getIdsByHeadGenre(long headGenreId);

}
