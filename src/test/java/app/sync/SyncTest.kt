/*
 * Runs the app's start seeding and the radio sync against a fresh Room file. setUp waits for
 * seeding the App already queued, clears preferences, deletes the file and sets up a test
 * WorkManager before building the database. tearDown closes the database, stops any content server
 * and restores the base-URL property and the default locale. start() enqueues the start sync and
 * polls for its work. radioSync() runs RadioSyncWorker directly on this test's database, so its
 * writes can be checked through db.
 */
package app.sync

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import api.signing.ApiRequestFactory
import app.util.AppPreferences
import app.startup.awaitStartSeeding
import app.db.entity.RadioEntity
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.work.RadioSyncWorker
import com.google.gson.Gson
import contentserver.ContentServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private var server: ContentServer? = null
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        // Work already queued on the sync executor finishes before the clearing below, so it
        // cannot write into the preferences or file being reset.
        awaitStartSeeding()
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit()
        context.deleteDatabase("test_database.db")
        // The test WorkManager must exist before anything calls WorkManager.getInstance, which
        // start() and the assertions both do.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        db = AppDatabase.buildDatabase(context, "test_database.db")
    }

    @After
    fun tearDown() {
        db.close()
        server?.stop()
        System.clearProperty(ApiRequestFactory.BASE_URL_PROPERTY)
        Locale.setDefault(locale)
    }

    /** What the app calls at start; returns once the seeding has run and both syncs are queued. */
    private fun start() {
        DatabaseSync.enqueueSync(context, db)
        val deadline = System.currentTimeMillis() + 10_000
        // The podcast unique work appearing is taken as the sign that the start sync is done. It
        // is polled every 20 ms, and after 10 s check throws IllegalStateException.
        while (WorkManager.getInstance(context).getWorkInfosForUniqueWork("PodcastSyncWorker").get().isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "the start sync did not finish" }
            Thread.sleep(20)
        }
    }

    private fun radioSync(): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(context, RadioSyncWorker::class.java)
            .setWorkerFactory(object : WorkerFactory() {
                // The class name and parameters' worker type are ignored. The worker always gets
                // this test's db, a new Gson and a new OkHttpClient.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    RadioSyncWorker(appContext, workerParameters, db, Gson(), OkHttpClient())
            }).build().doWork()

    /**
     * The !! throws if radio 1 is missing, so every caller relies on the seeding having inserted
     * it.
     */
    private suspend fun radioOne() = db.radioExtendedDao.getRadioById(1)!!

    @Test
    fun firstStartFillsTheDatabaseFromTheBundledFilesAndQueuesBothSyncs() = runBlocking(Dispatchers.IO) {
        start()
        // The bundled files give 6 radios and 3 podcasts, and the stored version code becomes 1.
        assertEquals(6, db.radioDao.getAllIds().size)
        assertEquals(3, db.podcastDao.getAllIds().size)
        val radio = radioOne()
        assertEquals("Radio One 98.1 Rivertown Pop", radio.radio.searchTerms)
        assertEquals("North State", radio.locations.single().state?.name)
        assertEquals("http://localhost:8080/streams/radio1.pls", radio.streams.single().url)
        assertEquals(1L, AppPreferences.getVersionCode(context))
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("RadioSyncWorker").get().size)
    }

    @Test
    fun radioSyncSavesTheApiListAndItsUpdateTimeThenGets204AndChangesNothing() = runBlocking(Dispatchers.IO) {
        start()
        // Port 0 lets the server pick a free port. Its base URL reaches the request factory
        // through the system property that tearDown clears.
        server = ContentServer.start(0)
        System.setProperty(ApiRequestFactory.BASE_URL_PROPERTY, server!!.baseUrl)
        // A device whose language writes other digits still sends its times in ASCII ones.
        Locale.setDefault(Locale("fa"))

        assertEquals(ListenableWorker.Result.success(), radioSync())
        assertEquals("Radio One Live", radioOne().radio.name)
        // The saved publish time is the one the server's list carries, so it is checked again
        // after the 204.
        assertEquals(1735689600000L, AppPreferences.getRadioPublishTimestamp(context))

        // Past the throttle, the same update time is sent back: 204 leaves a local change in place.
        db.radioDao.ensureInserted(radioOne().radio.copy(name = "Local"))
        // A last refresh time of 0 puts the next run outside the throttle window, so a request is
        // made.
        AppPreferences.setRadioLastRefreshTime(context, 0)
        assertEquals(ListenableWorker.Result.success(), radioSync())
        assertEquals("Local", radioOne().radio.name)
        assertEquals(1735689600000L, AppPreferences.getRadioPublishTimestamp(context))
    }

    @Test
    fun radioSyncWithinTheHourSkipsTheRequest() = runBlocking(Dispatchers.IO) {
        start()
        // No server answers here: a request would fail the work.
        System.setProperty(ApiRequestFactory.BASE_URL_PROPERTY, "http://localhost:1")
        // 59 minutes ago is still inside the hour. Nothing answers at port 1, so a success with
        // the timestamp still at 0 shows that no request was sent.
        AppPreferences.setRadioLastRefreshTime(context, System.currentTimeMillis() - 59 * 60_000L)
        assertEquals(ListenableWorker.Result.success(), radioSync())
        assertEquals(0L, AppPreferences.getRadioPublishTimestamp(context))
    }
}
