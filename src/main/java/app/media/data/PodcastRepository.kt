package app.media.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.dao.PodcastDao
import app.db.entity.PodcastEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class PodcastRepository(
    private val podcastDao: PodcastDao,
    private val ioDispatcher: CoroutineDispatcher,
) {

	suspend fun observePodcast(podcastId: Long): Flow<PodcastEntity?> = withContext(ioDispatcher) {
		podcastDao.observeById(podcastId)
	}

	/**
	 * Returns the DAO flow directly; queries run when collected, not inside this dispatcher block.
	 */
	suspend fun getFavorites(): Flow<List<PodcastEntity>> = withContext(ioDispatcher) {
		podcastDao.observeFavorites()
	}

	/**
	 * Returns paging data flow emitting [PagingData] of [PodcastEntity] rows.
	 */
	suspend fun subscribedPodcastsPagingFlow(): Flow<PagingData<PodcastEntity>> =
		withContext(ioDispatcher) {
			// The factory lambda must return a new paging source each call, because Paging asks
			// for a fresh one after every invalidation.
			Pager(
				config = PagingConfig(pageSize = 50),
				pagingSourceFactory = { podcastDao.getFavoritesPagingSource() },
			).flow
		}

	/**
	 * Returns a paging flow backed by the DAO's paging source over every podcast.
	 */
	suspend fun getPodcasts(): Flow<PagingData<PodcastEntity>> = withContext(ioDispatcher) {
		Pager(
			config = PagingConfig(pageSize = 50),
			pagingSourceFactory = { podcastDao.getAllPagingSource() },
		).flow
	}

	/**
	 * Returns a paging flow of podcasts looked up by [query].
	 */
	suspend fun searchPodcastsPagingFlow(query: String): Flow<PagingData<PodcastEntity>> =
		withContext(ioDispatcher) {
			Pager(
				config = PagingConfig(pageSize = 50),
				pagingSourceFactory = { podcastDao.getPagingSourceByName(query) },
			).flow
		}

	companion object
}
