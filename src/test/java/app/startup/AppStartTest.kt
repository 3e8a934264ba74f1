package app.startup

import androidx.lifecycle.ViewModelProvider
import androidx.work.testing.TestListenableWorkerBuilder
import app.logging.AppLogger
import app.playback.SleepTimerJob
import com.calteto.core.ui.recentradios.RecentRadiosActivity
import com.calteto.core.work.PodcastSyncWorker
import com.calteto.core.work.RadioSyncWorker
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import recents.RecentRadiosViewModel

/**
 * The application from the manifest, started as the system starts it.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * A getter, so each test reads the application that Robolectric built for it.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun startInjectsTheAppAndRegistersTheJobCreators() {
        // The creators are added on a background thread: let it finish.
        awaitStartWork()
        // Fifteen minutes ahead; the job is run at once below rather than waited for.
        SleepTimerJob.scheduleSleepTimer(15 * 60_000L)
        val request = JobManager.instance().getAllJobRequestsForTag("SLEEP_TIMER_JOB").single()
        // Running the request has the manager build the job from the registered creators.
        JobProxy.Common(app, JobCat("test"), request.jobId).executeJobRequest(request, null)
        // A job of this type shows that the start registered a creator for this tag.
        assertTrue(JobManager.instance().getJob(request.jobId) is SleepTimerJob)
    }

    @Test
    fun startPlantsTheTreeThatTheAppLogsThrough() {
        AppLogger.logInfo("Started")
        // "App" is the tag the planted tree writes under.
        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg == "Started" })
    }

    @Test
    fun workManagerBuildsTheSyncWorkersThroughTheComponent() {
        val factory = app.workManagerConfiguration.workerFactory
        // Without the component's factory the builder falls back to a two-argument constructor
        // and fails.
        assertTrue(TestListenableWorkerBuilder.from(app, RadioSyncWorker::class.java).setWorkerFactory(factory).build() is RadioSyncWorker)
        assertTrue(TestListenableWorkerBuilder.from(app, PodcastSyncWorker::class.java).setWorkerFactory(factory).build() is PodcastSyncWorker)
    }

    @Test
    fun anActivitysViewModelWithArgumentsComesFromTheComponent() {
        // The default factory cannot build a view model whose constructor takes repositories.
        val activity = Robolectric.buildActivity(RecentRadiosActivity::class.java).setup().get()
        assertNotNull(ViewModelProvider(activity)[RecentRadiosViewModel::class.java])
    }
}
