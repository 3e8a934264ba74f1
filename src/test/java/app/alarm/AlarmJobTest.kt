/*
 * Runs AlarmJob under Robolectric against a fresh database holding radio 5 and a session bound to
 * the real MediaService, whose transport calls are recorded. Each case stores an alarm as JSON,
 * schedules it two hours out and runs the job at once. A one-shot alarm plays radio 5 and clears
 * itself; a repeating alarm plays only on a listed day and otherwise schedules its next run about
 * a day later.
 */
package app.alarm

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.util.AlarmStorage
import app.db.entity.RadioEntity
import app.db.entity.RadioStreamEntity
import app.repository.RadioRepository
import app.media.item.PlayerItem
import app.playback.RecordingTransportControls
import app.playback.connectedSession
import app.playback.freshJobManager
import app.playback.idleUntil
import app.playback.runJob
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.domain.AlarmRadio
import com.evernote.android.job.JobManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingTransportControls::class])
class AlarmJobTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private lateinit var jobs: JobManager

    @Before
    fun start() {
        // A device online: the alarm plays only then.
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, capabilities)
        // The file is deleted before building so no rows survive from an earlier test.
        app.deleteDatabase("test_database.db")
        db = AppDatabase.buildDatabase(app, "test_database.db")
        runBlocking(Dispatchers.IO) {
            db.radioDao.ensureAllInserted(listOf(RadioEntity(5, "Morning", "radio_1", 1, "Morning")))
            db.radioStreamDao.ensureAllInserted(listOf(RadioStreamEntity(50, "http://localhost:8080/streams/tone.wav", 2, 5)))
        }
        // freshJobManager clears android-job's per-process instance, so requests from an earlier
        // test are gone.
        jobs = freshJobManager(app)
        jobs.addJobCreator(AlarmJobCreator(connectedSession(app), Gson(), RadioRepository(db.radioExtendedDao, Dispatchers.IO)))
    }

    @After
    fun close() = db.close()

    /**
     * Each play shows up as a PREPARE_ACTION custom action whose bundle carries the PlayerItem;
     * its id is collected.
     */
    private fun playedIds() = RecordingTransportControls.calls
        .filter { it.first == "PREPARE_ACTION" }
        .map { it.second!!.getParcelable<PlayerItem>("INTENT_MEDIA_ITEM")!!.id }

    private fun ring(alarm: AlarmRadio) {
        AlarmStorage.setAlarmJson(app, Gson().toJson(alarm))
        AlarmJob.scheduleJob(2 * 60 * 60_000L)
        // single() also requires exactly one request with this tag; runJob then executes it
        // without waiting the two hours.
        val request = jobs.getAllJobRequestsForTag("ALARM_CLOCK_JOB").single()
        assertEquals(2 * 60 * 60_000L, request.startMs)
        runJob(app, request)
    }

    @Test
    fun anAlarmPlaysItsRadioAtItsTimeOnce() {
        ring(AlarmRadio(5, 7, 30))

        // Playback happens on other threads, so the test polls for up to 30 seconds.
        idleUntil { playedIds().isNotEmpty() }
        assertEquals(listOf(5L), playedIds())
        // After playing, a one-shot alarm leaves no stored JSON and no scheduled job.
        assertNull(AlarmStorage.getAlarmJson(app))
        assertTrue(jobs.getAllJobRequestsForTag("ALARM_CLOCK_JOB").isEmpty())
    }

    @Test
    fun aRepeatingAlarmPlaysOnlyOnItsDaysAndComesBackTheNextDay() {
        // Calendar days run 1 (Sunday) to 7 (Saturday), so today % 7 + 1 is tomorrow: 7 gives 1, 3
        // gives 4.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        ring(AlarmRadio(5, 7, 30, true, mutableListOf(today % 7 + 1)))
        idleUntil { jobs.getAllJobRequestsForTag("ALARM_CLOCK_JOB").isNotEmpty() }
        // One more idle so any play the job posted would be recorded before checking that none
        // happened.
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<Long>(), playedIds())
        val next = jobs.getAllJobRequestsForTag("ALARM_CLOCK_JOB").single()
        // The next run falls within the last minute before 24 hours from now.
        assertTrue(next.startMs in 24 * 60 * 60_000L - 60_000..24 * 60 * 60_000L)

        // Cancelled so the next ring finds a single request.
        jobs.cancelAllForTag("ALARM_CLOCK_JOB")
        ring(AlarmRadio(5, 7, 30, true, mutableListOf(today)))
        idleUntil { playedIds().isNotEmpty() }
        assertEquals(listOf(5L), playedIds())
    }
}
