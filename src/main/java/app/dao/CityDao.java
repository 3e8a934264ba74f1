/*
 * Declares city access on top of the insert-if-missing helper: bulk delete by ids, full listing,
 * and ids per state.
 */
package app.dao;

import app.db.core.InsertIfMissingHelper;
import app.db.entity.CityEntity;

import java.util.List;

public abstract class CityDao extends InsertIfMissingHelper<CityEntity> {

    public abstract void deleteByIds(List<Long> ids);

    public abstract List<CityEntity> getAll();

    public abstract List<Long> getIdsByState(long stateId);

}
