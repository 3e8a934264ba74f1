/*
 * Declares radio id listing, limited id listing and deletion by id on top of the insert-if-missing
 * helper.
 */
package app.dao;

import java.util.List;

/**
 * Data access for radio rows.
 */
public abstract class RadioDao extends app.db.core.InsertIfMissingHelper<app.db.entity.RadioEntity> {
    public abstract List<Long> getAllIds();

    public abstract List<Long> getLimited(long limit);

    public abstract void deleteByIds(List<Long> ids);
}
