package app.dao;

import app.db.core.InsertIfMissingHelper;
import app.db.entity.CityEntity;

import java.util.List;

/**
 * Same contract as CityDao, declared separately.
 */
public abstract class CityDaoBase extends InsertIfMissingHelper<CityEntity> {

    public abstract void deleteByIds(List<Long> ids);

    public abstract List<CityEntity> getAll();

    public abstract List<Long> getIdsByState(long stateId);

}
