/*
 * Runs SleepTimerActivity against a JobManager whose job creator drives a connected media session,
 * with the transport controls shadowed so they record their calls. openAndChoose taps a duration
 * row by its text. The tests then check the scheduled requests by tag, the end time in
 * AlarmStorage and which views are visible, and run the job by hand.
 */
package com.calteto.core.ui.sleeptimer

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmJob
import app.context.AppContext
import app.util.AlarmStorage
import app.playback.RecordingTransportControls
import app.playback.SleepTimerJobCreator
import app.playback.connectedSession
import app.playback.freshJobManager
import app.playback.idleUntil
import app.playback.runJob
import app.startup.R
import com.evernote.android.job.JobManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingTransportControls::class])
class SleepTimerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var jobs: JobManager

    @Before
    fun start() {
        AppContext.context = app
        jobs = freshJobManager(app)
        jobs.addJobCreator(SleepTimerJobCreator(connectedSession(app)))
    }

    private fun openAndChoose(minutes: String): SleepTimerActivity {
        val activity = Robolectric.buildActivity(SleepTimerActivity::class.java).setup().get()
        // The row is found by its text in sleep_timer_durations, so the argument must match one of
        // the array's strings exactly, such as "15".
        val position = app.resources.getStringArray(R.array.sleep_timer_durations).indexOf(minutes)
        activity.requireViewById<RecyclerView>(R.id.sleepTimerRecyclerView)
            .findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return activity
    }

    @Test
    fun fifteenMinutesSchedulesTheJobThatStopsPlayback() {
        val before = System.currentTimeMillis()
        val activity = openAndChoose("15")

        val request = jobs.getAllJobRequestsForTag("SLEEP_TIMER_JOB").single()
        // Fifteen minutes give a start offset of 15 × 60 000 = 900 000 ms.
        assertEquals(15 * 60_000L, request.startMs)
        // The stored end is an absolute time: it must fall 900 000 to 905 000 ms after the time
        // taken before the click, which allows 5 s for the test itself.
        assertTrue(AlarmStorage.getSleepTimerEnd(app) - before in 15 * 60_000L..15 * 60_000L + 5_000)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.sleepTimerCountdown).visibility)

        runJob(app, request)
        idleUntil { RecordingTransportControls.calls.isNotEmpty() }
        // Running the job sends exactly one transport call, stop, and resets the stored end to 0.
        assertEquals(listOf("stop"), RecordingTransportControls.calls.map { it.first })
        assertEquals(0L, AlarmStorage.getSleepTimerEnd(app))
    }

    @Test
    fun stopCancelsOnlyTheSleepTimer() {
        // An alarm job is scheduled an hour ahead under its own tag, so the test can show that the
        // stop button leaves it in place.
        AlarmJob.scheduleJob(60 * 60_000L)
        val activity = openAndChoose("30")

        activity.requireViewById<View>(R.id.sleepTimerStopButton).performClick()

        assertTrue(jobs.getAllJobRequestsForTag("SLEEP_TIMER_JOB").isEmpty())
        assertEquals(1, jobs.getAllJobRequestsForTag("ALARM_CLOCK_JOB").size)
        assertEquals(0L, AlarmStorage.getSleepTimerEnd(app))
        // After stopping, the duration list is shown again for a new choice.
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.sleepTimerRecyclerView).visibility)
    }
}
