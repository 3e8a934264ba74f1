package app.dao;

/**
 * Data access for radio_city rows.
 */
public abstract class RadioCityDao extends app.db.core.InsertIfMissingHelper<app.db.entity.RadioCityEntity> {
    /**
     * Removes every radio_city row.
     */
    public abstract void deleteAll();
}
