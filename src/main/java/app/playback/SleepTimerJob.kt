/*
 * Ends a sleep timer. The companion schedules an exact one-shot job under the tag
 * "SLEEP_TIMER_JOB", or cancels every job with that tag. When the job runs, it clears the stored
 * timer and stops playback on the main thread.
 */
package app.playback

import android.os.Handler
import android.os.Looper

import app.util.AlarmStorage
import app.media.item.MediaSessionConnection

import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest

/**
 * Job that finishes a sleep timer.
 */
class SleepTimerJob(
        private val mediaSessionConnection: MediaSessionConnection
) : Job() {

    companion object {
        /**
         * Schedules the sleep timer job.
         */
        fun scheduleSleepTimer(delay: Long) {
            JobRequest.Builder("SLEEP_TIMER_JOB")
                    .setExact(delay)
                    .build()
                    .schedule()
        }

        /**
         * Cancels the sleep timer job.
         */
        fun cancelSleepTimer() {
            JobManager.instance().cancelAllForTag("SLEEP_TIMER_JOB")
        }
    }

    private fun stopSessionOnMain() {
        AlarmStorage.clearSleepTimer(context)
        mediaSessionConnection.getController()?.transportControls?.stop()
    }

    override fun onRunJob(params: Job.Params): Job.Result {
        // The job does not run on the main thread, so the stop is posted to the main looper;
        // SUCCESS is returned before the stop executes.
        Handler(Looper.getMainLooper()).post {
            stopSessionOnMain()
        }
        return Job.Result.SUCCESS
    }

}
