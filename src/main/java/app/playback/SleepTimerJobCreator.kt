/*
 * Maps the "SLEEP_TIMER_JOB" tag to a SleepTimerJob that shares the given session connection; any
 * other tag yields null.
 */
package app.playback

import com.evernote.android.job.JobCreator
import app.media.item.MediaSessionConnection

import com.evernote.android.job.Job

class SleepTimerJobCreator(
        private val mediaSessionConnection: MediaSessionConnection
) : JobCreator {

    override fun create(tag: String): Job? {
        return when (tag) {
            "SLEEP_TIMER_JOB" -> SleepTimerJob(mediaSessionConnection)
            else -> null
        }
    }

}
