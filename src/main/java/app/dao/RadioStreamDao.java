package app.dao;

import java.util.List;

/**
 * Data access that lists row ids and deletes rows by id.
 */
public abstract class RadioStreamDao extends app.db.core.InsertIfMissingHelper<app.db.entity.RadioStreamEntity> {

    /**
     * Ids only, in the form deleteByIds takes.
     */
    public abstract List<Long> getAllIds();

    public abstract void deleteByIds(List<Long> ids);
}
