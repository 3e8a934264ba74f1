package app.dao;

/**
 * Data access for radio_genre rows.
 */
public abstract class RadioGenreDao extends app.db.core.InsertIfMissingHelper<app.db.entity.RadioGenreEntity> {
    /**
     * Removes every radio_genre row.
     */
    public abstract void deleteAll();
}
