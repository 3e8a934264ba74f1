package app.media.data

import app.db.entity.RadioAction
import app.dao.RadioActionDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RadioActionRepository(
    private val radioActionDao: RadioActionDao,
    private val ioDispatcher: CoroutineDispatcher,
) {

	suspend fun enableRadio(podcastId: Long) = withContext(ioDispatcher) {
		// Every update reads then rewrites the full row, so two concurrent calls for one podcast
		// can lose one change.
		val existing = radioActionDao.findById(podcastId)
		radioActionDao.ensureInserted(
			RadioAction(
				isFavorite = true,
				amountTimesPlayed = existing?.amountTimesPlayed ?: 0,
				lastTimePlayed = existing?.lastTimePlayed ?: 0L,
				radioId = podcastId,
			)
		)
	}

	suspend fun removeFavorite(podcastId: Long) = withContext(ioDispatcher) {
		val existing = radioActionDao.findById(podcastId)
		radioActionDao.ensureInserted(
			RadioAction(
				isFavorite = false,
				amountTimesPlayed = existing?.amountTimesPlayed ?: 0,
				lastTimePlayed = existing?.lastTimePlayed ?: 0L,
				radioId = podcastId,
			)
		)
	}

	suspend fun updateAction(podcastId: Long) = withContext(ioDispatcher) {
		val existing = radioActionDao.findById(podcastId)
		// Example: an existing count of 4 becomes 5; with no row the first play records 1.
		val nextCount = (existing?.amountTimesPlayed ?: 0) + 1
		radioActionDao.ensureInserted(
			RadioAction(
				isFavorite = existing?.isFavorite ?: false,
				amountTimesPlayed = nextCount,
				lastTimePlayed = System.currentTimeMillis(),
				radioId = podcastId,
			)
		)
	}

	/** Resets the last radio play time, keeping the other fields. */
	suspend fun clearRadioTime(podcastId: Long) = withContext(ioDispatcher) {
		val existing = radioActionDao.findById(podcastId)
		radioActionDao.ensureInserted(
			RadioAction(
				isFavorite = existing?.isFavorite ?: false,
				amountTimesPlayed = existing?.amountTimesPlayed ?: 0,
				lastTimePlayed = 0L,
				radioId = podcastId,
			)
		)
	}

	suspend fun observeRadio(podcastId: Long) = withContext(ioDispatcher) {
		radioActionDao.observeById(podcastId)
	}

	companion object
}
