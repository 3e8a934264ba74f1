package app.dao;

import app.db.core.InsertIfMissingHelper;
import app.db.entity.PodcastEntity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Read side for podcasts, built on the shared insert-if-missing helper for PodcastEntity.
 */
public abstract class PodcastLookup extends InsertIfMissingHelper<PodcastEntity> {
    public PodcastLookup() {
    }

    /**
     * Suspending lookup. The continuation's result is null when no row has this id.
     */
    public abstract Object findById(long id, Continuation continuation);

    /**
     * Emits again whenever the underlying data changes.
     */
    public abstract Flow<PodcastEntity> observeById(long id);
}
