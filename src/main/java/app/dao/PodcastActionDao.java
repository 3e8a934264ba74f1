package app.dao;

import kotlin.coroutines.Continuation;

import app.db.core.InsertIfMissingHelper;
import app.db.entity.PodcastActionEntity;

import kotlinx.coroutines.flow.Flow;

/**
 * Per-podcast user actions, keyed by podcast_id, with at most one row read per podcast.
 */
public abstract class PodcastActionDao extends InsertIfMissingHelper {

    /**
     * Suspend-style lookup; completes with null when no row exists for the podcast.
     */
    public abstract Object getByPodcastId(long podcastId, Continuation<? super PodcastActionEntity> continuation);

    /**
     * Emits again whenever podcast_action changes; null when the podcast has no row.
     */
    public abstract Flow<Boolean> observeFavorite(long podcastId);

}
