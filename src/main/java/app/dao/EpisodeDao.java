/*
 * Declares episode access adding nothing beyond the inherited insert-if-missing helper.
 */
package app.dao;

import app.db.core.InsertIfMissingHelper;
import app.db.entity.EpisodeEntity;

public abstract class EpisodeDao extends InsertIfMissingHelper<EpisodeEntity> {

}
