package app.dao.extended

import androidx.paging.PagingSource
import app.extended.RadioExtended
import kotlinx.coroutines.flow.Flow

/**
 * Radios with their cities, streams and actions.
 */
abstract class RadioExtendedDao {

    /** Every radio, by position. */
    abstract fun observeAllRadios(): Flow<List<RadioExtended>>

    /** Favourite radios, most played first. */
    abstract fun observeFavoriteRadios(): Flow<List<RadioExtended>>

    /** Played radios, newest first. */
    abstract fun observeRecentRadios(): Flow<List<RadioExtended>>

    /**
     * The radio with this id, with its relations, or null when no row has it.
     */
    abstract suspend fun getRadioById(id: Long): RadioExtended?

    /** Played radios, newest first, read once. */
    abstract suspend fun getRecentRadios(): List<RadioExtended>

    /** The first radio by position. */
    abstract suspend fun getFirstRadio(): RadioExtended?

    abstract fun pageFavoriteRadios(): PagingSource<Int, RadioExtended>

    /**
     * Every radio by position, one page at a time, with relations loaded per page.
     */
    abstract fun pageRadios(): PagingSource<Int, RadioExtended>

    /** Radios whose search terms contain the query, by position. */
    abstract fun searchRadios(query: String): PagingSource<Int, RadioExtended>
}
