package app.dao

import androidx.paging.PagingSource
import app.db.core.InsertIfMissingHelper
import app.db.entity.PodcastEntity
import kotlinx.coroutines.flow.Flow

/**
 * Podcast access as lists, paging sources and flows.
 */
abstract class PodcastDao : InsertIfMissingHelper<PodcastEntity>() {

    /**
     * Blocking query; Room rejects it on the main thread unless that is allowed.
     */
    abstract fun getAllIds(): List<Long>

    abstract fun deleteByIds(ids: List<Long>)

    /**
     * Favourite podcasts. A new PagingSource is needed after each invalidation; the old one cannot
     * be reused.
     */
    abstract fun getFavoritesPagingSource(): PagingSource<Int, PodcastEntity>

    /**
     * Every podcast, by position.
     */
    abstract fun getAllPagingSource(): PagingSource<Int, PodcastEntity>

    /**
     * Favourite podcasts, by position.
     */
    abstract fun observeFavorites(): Flow<List<PodcastEntity>>

    /**
     * query filters the paged podcasts by name.
     */
    abstract fun getPagingSourceByName(query: String): PagingSource<Int, PodcastEntity>

    /**
     * Emits again whenever the observed data changes.
     */
    abstract fun observeById(id: Long): Flow<PodcastEntity?>

    /**
     * One-shot suspending read, unlike observeById; null when no podcast has the id.
     */
    abstract suspend fun getByIdSuspend(id: Long): PodcastEntity?
}
