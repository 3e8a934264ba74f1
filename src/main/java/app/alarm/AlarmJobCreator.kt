/*
 * Builds AlarmJob instances for the job library, handing each one the shared media session
 * connection, Gson and radio repository.
 */
package app.alarm

import com.evernote.android.job.Job
import com.google.gson.Gson
import com.evernote.android.job.JobCreator
import app.repository.RadioRepository
import app.media.item.MediaSessionConnection

class AlarmJobCreator(
    private val mediaSessionConnection: MediaSessionConnection,
    private val gson: Gson,
    private val radioRepository: RadioRepository
): JobCreator {

    override fun create(tag: String): Job? {
        // Any other tag yields null, leaving it to other creators.
        return when(tag) {
            "ALARM_CLOCK_JOB" -> AlarmJob(mediaSessionConnection, gson, radioRepository)
            else -> null
        }
    }
}
