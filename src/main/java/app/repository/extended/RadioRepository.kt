/*
 * Hands radio queries from the extended DAO back to callers, each started on the injected
 * dispatcher: the plain getters return what the DAO gives, while the paged and search methods wrap
 * a DAO paging source in a Pager with 50-item pages and return its flow.
 */
package app.repository.extended

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.dao.extended.RadioExtendedDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RadioRepository(
    private val radioExtendedDao: RadioExtendedDao,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun getAllRadios() = withContext(ioDispatcher) { radioExtendedDao.observeAllRadios() }

    suspend fun getRecentRadios() = withContext(ioDispatcher) { radioExtendedDao.observeRecentRadios() }

    suspend fun getFavoriteRadios() = withContext(ioDispatcher) { radioExtendedDao.observeFavoriteRadios() }

   suspend fun getRecentRadioList() = withContext(ioDispatcher) { radioExtendedDao.getRecentRadios() }

    /**
     * Only building the Pager runs on the dispatcher; pages load when the returned flow is
     * collected, and the factory lambda makes a fresh paging source whenever the previous one is
     * invalidated.
     */
    suspend fun getPagedRadios() = withContext(ioDispatcher) {
        Pager(
            config = PagingConfig(
                pageSize = 50,
            ),
            pagingSourceFactory = { radioExtendedDao.pageRadios() }
        )
            .flow
    }
    suspend fun getPagedFavoriteRadios() = withContext(ioDispatcher) {
        Pager(
            config = PagingConfig(
                pageSize = 50,
            ),
            pagingSourceFactory = { radioExtendedDao.pageFavoriteRadios() }
        )
            .flow
    }


    /**
     * The query is captured by the factory, so each regenerated source repeats the same search;
     * another query needs another call.
     */
    suspend fun searchRadios(query: String) = withContext(ioDispatcher) {
        Pager(
            config = PagingConfig(
                pageSize = 50,
            ),
            pagingSourceFactory = {
                radioExtendedDao.searchRadios(query)
            }
        ).flow
    }

    companion object {

    }
}
