/*
 * Keeps one action row per radio holding a favorite flag, a play count and a last play time, and
 * changes it through the DAO on the injected IO dispatcher. Each update reads the current row,
 * copies the fields it leaves alone and writes a whole new row. A missing row is read as not
 * favorite, zero plays and time zero.
 */
package app.media.data

import app.db.entity.RadioAction
import app.dao.RadioActionDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RadioActionRepository(
    private val radioActionDao: RadioActionDao,
    private val ioDispatcher: CoroutineDispatcher,
) {

	suspend fun addFavorite(radioId: Long) = withContext(ioDispatcher) {
		// Every update reads then rewrites the full row, so two concurrent calls for one radio
		// can lose one change.
		val existing = radioActionDao.findById(radioId)
		radioActionDao.ensureInserted(
			RadioAction(
				isFavorite = true,
				amountTimesPlayed = existing?.amountTimesPlayed ?: 0,
				lastTimePlayed = existing?.lastTimePlayed ?: 0L,
				radioId = radioId,
			)
		)
	}

	/**
	 * Play count and last play time are kept, so unfavoriting leaves play history intact.
	 */
	suspend fun removeFavorite(radioId: Long) = withContext(ioDispatcher) {
		val existing = radioActionDao.findById(radioId)
		radioActionDao.ensureInserted(
			RadioAction(
				isFavorite = false,
				amountTimesPlayed = existing?.amountTimesPlayed ?: 0,
				lastTimePlayed = existing?.lastTimePlayed ?: 0L,
				radioId = radioId,
			)
		)
	}

	suspend fun updateAction(radioId: Long) = withContext(ioDispatcher) {
		val existing = radioActionDao.findById(radioId)
		// A radio with no row gets a count of 1, and one stored with 4 plays becomes 5.
		val nextCount = (existing?.amountTimesPlayed ?: 0) + 1
		radioActionDao.ensureInserted(
			RadioAction(
				isFavorite = existing?.isFavorite ?: false,
				amountTimesPlayed = nextCount,
				lastTimePlayed = System.currentTimeMillis(),
				radioId = radioId,
			)
		)
	}

	/** Resets the last radio play time, keeping the other fields. */
	suspend fun clearRadioTime(radioId: Long) = withContext(ioDispatcher) {
		val existing = radioActionDao.findById(radioId)
		radioActionDao.ensureInserted(
			RadioAction(
				isFavorite = existing?.isFavorite ?: false,
				amountTimesPlayed = existing?.amountTimesPlayed ?: 0,
				lastTimePlayed = 0L,
				radioId = radioId,
			)
		)
	}

	/**
	 * Only obtaining the DAO's observable runs on ioDispatcher; the result is returned as the DAO
	 * gives it.
	 */
	suspend fun observeRadio(radioId: Long) = withContext(ioDispatcher) {
		radioActionDao.observeById(radioId)
	}

	companion object
}
