package app.dao

import app.db.core.InsertIfMissingHelper
import app.db.entity.PodcastActionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Per-podcast user actions, keyed by podcast_id, with at most one row read per podcast.
 */
abstract class PodcastActionDao : InsertIfMissingHelper<PodcastActionEntity>() {

    /**
     * Suspending lookup; null when no row exists for the podcast.
     */
    abstract suspend fun getByPodcastId(podcastId: Long): PodcastActionEntity?

    /**
     * Emits again whenever podcast_action changes; null when the podcast has no row.
     */
    abstract fun observeFavorite(podcastId: Long): Flow<Boolean?>

}
