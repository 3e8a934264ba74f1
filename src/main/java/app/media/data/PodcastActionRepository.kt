/*
 * Reads and writes per-podcast favorite rows through the DAO, running each call on the injected IO
 * dispatcher. Toggling reads the stored row before writing, so the new state depends on that read.
 */
package app.media.data

import app.dao.PodcastActionDao
import app.db.entity.PodcastActionEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class PodcastActionRepository(
    private val podcastActionDao: PodcastActionDao,
    private val ioDispatcher: CoroutineDispatcher,
) {

	/**
	 * Only building the flow runs on ioDispatcher; its emissions arrive wherever the caller
	 * collects.
	 */
	suspend fun observeFavorite(podcastId: Long): Flow<Boolean?> = withContext(ioDispatcher) {
		podcastActionDao.observeFavorite(podcastId)
	}

	/**
	 * Toggles [PodcastActionEntity.isFavorite] for the podcast, writes the row
	 * and returns the new favorite state.
	 */
	suspend fun toggleFavorite(podcastId: Long): Boolean = withContext(ioDispatcher) {
		val existing = podcastActionDao.getByPodcastId(podcastId)
		// A missing row counts as not favorite, so the first toggle for a podcast yields true.
		val nextFavorite = !(existing?.isFavorite ?: false)
		val updated = PodcastActionEntity(nextFavorite, podcastId)
		podcastActionDao.ensureInserted(updated)
		updated.isFavorite
	}

	/** Stores the podcast as not favorite. */
	suspend fun removeFavorite(podcastId: Long) = withContext(ioDispatcher) {
		podcastActionDao.ensureInserted(PodcastActionEntity(false, podcastId))
	}

	companion object
}
