package app.media.data

import app.db.entity.RadioAction
import app.dao.PodcastLookup
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RadioActionRepository(
    private val radioActionDao: PodcastLookup,
    private val ioDispatcher: CoroutineDispatcher,
) {

	suspend fun enableRadio(podcastId: Long) = withContext(ioDispatcher) {
		// Every update reads then rewrites the full row, so two concurrent calls for one podcast
		// can lose one change.
		val existing = radioActionDao.findById(podcastId)
		radioActionDao.insert(
			RadioAction(
				isEnabled = true,
				playCount = existing?.playCount ?: 0,
				lastPlayedTime = existing?.lastPlayedTime ?: 0L,
				podcastId = podcastId,
			)
		)
	}

	suspend fun disableRadio(podcastId: Long) = withContext(ioDispatcher) {
		val existing = radioActionDao.findById(podcastId)
		radioActionDao.insert(
			RadioAction(
				isEnabled = false,
				playCount = existing?.playCount ?: 0,
				lastPlayedTime = existing?.lastPlayedTime ?: 0L,
				podcastId = podcastId,
			)
		)
	}

	suspend fun recordRadioPlay(podcastId: Long) = withContext(ioDispatcher) {
		val existing = radioActionDao.findById(podcastId)
		// Example: an existing count of 4 becomes 5; with no row the first play records 1.
		val nextCount = (existing?.playCount ?: 0) + 1
		radioActionDao.insert(
			RadioAction(
				isEnabled = existing?.isEnabled ?: false,
				playCount = nextCount,
				lastPlayedTime = System.currentTimeMillis(),
				podcastId = podcastId,
			)
		)
	}

	/** Resets the last radio play time, keeping the other fields. */
	suspend fun clearRadioTime(podcastId: Long) = withContext(ioDispatcher) {
		val existing = radioActionDao.findById(podcastId)
		radioActionDao.insert(
			RadioAction(
				isEnabled = existing?.isEnabled ?: false,
				playCount = existing?.playCount ?: 0,
				lastPlayedTime = 0L,
				podcastId = podcastId,
			)
		)
	}

	suspend fun observeRadio(podcastId: Long) = withContext(ioDispatcher) {
		radioActionDao.observeById(podcastId)
	}

	companion object
}
