package app.dao;

import java.util.List;

import app.db.core.InsertIfMissingHelper;
import app.db.entity.StateEntity;

/**
 * State access: ids of every state and bulk delete by id.
 */
public abstract class StateDao extends InsertIfMissingHelper<StateEntity> {

    public abstract List<Long> getAllIds();

    /**
     * Deletes every state whose id is listed; ids not present are ignored.
     */
    public abstract void deleteByIds(List<Long> ids);

}
