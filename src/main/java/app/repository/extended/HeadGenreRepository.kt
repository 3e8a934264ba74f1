/*
 * Loads head genres through the extended DAO on the injected dispatcher, either one by id or all
 * of them, keeping only those with at least one radio and ordering them by radio count.
 */
package app.repository.extended

import app.dao.extended.HeadGenreExtendedDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class HeadGenreRepository(
    private val headGenreExtendedDao: HeadGenreExtendedDao,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun getHeadGenre(id: Long)= withContext(ioDispatcher) {
        headGenreExtendedDao.getHeadGenreById(
            id
        )
    }

    suspend fun getHeadGenresWithContent()= withContext(ioDispatcher) {
        // The count is summed over all genres of a head genre, so genres with 2 and 3 radios give
        // 5; equal counts keep the DAO's order because the sort is stable.
        headGenreExtendedDao.getAllHeadGenres().filter { genreResult ->
            genreResult.genres
                .flatMap { it.radios }
                .isNotEmpty() // Keep only head genres that have radios
        }.sortedByDescending { genreResult ->
            genreResult.genres
                .flatMap { it.radios }
                .size // Get the count of items
        }

    }

    companion object {

    }
}
