/*
 * Adds head-genre id listing and bulk deletion to the insert-if-missing behaviour inherited from
 * InsertIfMissingHelper.
 */
package app.dao;

import java.util.List;

import app.db.core.InsertIfMissingHelper;
import app.db.entity.HeadGenreEntity;

public abstract class HeadGenreDao extends InsertIfMissingHelper<HeadGenreEntity> {

    public abstract List<Long> getAllIds();

    public abstract void deleteByIds(List<Long> ids);

}
