/*
 * Checks that saving a new alarm both stores it and schedules its job. The test puts a radio with
 * id 3 in the database and opens the alarm screen for a new alarm on that radio. It picks a time
 * two hours ahead at a quarter past and saves. It then reads back the stored alarm JSON and the
 * single job request carrying the alarm tag.
 */
package com.calteto.core.ui.alarmclock

import app.playback.idleUntil
import app.startup.awaitStartSeeding
import app.startup.awaitStartWork
import android.content.Intent
import android.widget.Button
import android.widget.Spinner
import android.widget.TimePicker
import app.util.AlarmStorage
import app.db.entity.RadioEntity
import app.startup.App
import app.startup.R
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.domain.AlarmRadio
import com.evernote.android.job.JobManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/**
 * The alarm clock screen under the App: its view model and Gson come from the component.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmClockActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun anAlarmForARadioAtATimeIsStoredAndScheduledForThatTime() {
        // The job creators are added on a background thread at start: let it finish.
        awaitStartWork()
        awaitStartSeeding()
        // Opens a database of the test's own only to insert the radio, then closes it at once. The
        // insert blocks on the IO dispatcher, so the row exists before the screen opens.
        AppDatabase.buildDatabase(app).apply {
            runBlocking(Dispatchers.IO) {
                radioDao.ensureAllInserted(listOf(RadioEntity(3, "Morning", "radio_1", 1, "Morning")))
            }
        }.close()

        val intent = Intent(app, AlarmClockActivity::class.java)
            .putExtra("INTENT_NEW_ALARM_CLOCK", true).putExtra("INTENT_DOMAIN_RADIO_ID", 3L)
        val activity = Robolectric.buildActivity(AlarmClockActivity::class.java, intent).setup().get()
        val spinner = activity.requireViewById<Spinner>(R.id.alarmRadioSpinner)
        // Waits until the spinner's adapter holds at least one radio.
        idleUntil { (spinner.adapter?.count ?: 0) > 0 }
        // Wraps past midnight: at 23:40 this gives (23 + 2) % 24 = 1.
        val hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24
        activity.requireViewById<TimePicker>(R.id.alarmTimePicker).apply { this.hour = hour; minute = 15 }
        activity.requireViewById<Button>(R.id.alarmSaveButton).performClick()

        val alarm = Gson().fromJson(AlarmStorage.getAlarmJson(app), AlarmRadio::class.java)
        assertEquals(AlarmRadio(3, hour, 15, false), alarm)
        val request = JobManager.instance().getAllJobRequestsForTag("ALARM_CLOCK_JOB").single()
        val expected = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 15); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            // A time that is not in the future moves to the next day. At 23:40, an alarm at 01:15
            // today is already past, so 01:15 tomorrow is expected.
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DATE, 1)
        }.timeInMillis
        // The job's due time is its scheduling moment plus its start delay. Five seconds of slack
        // cover the time spent while the test runs.
        assertTrue(Math.abs(request.scheduledAt + request.startMs - expected) < 5_000)
        assertTrue(activity.isFinishing)
    }
}
