/*
 * Sets up process-wide state when the application starts: it stores itself in AppContext, plants a
 * logcat logging tree tagged "App" and applies the saved night mode on the calling thread, then
 * passes job and remote config setup to BackgroundRunner. That background step registers alarm and
 * sleep timer job creators built from the three lateinit fields, then loads remote config
 * defaults, fetches new values and activates them once the fetch completes.
 */
package app.startup

import android.app.Application
import app.alarm.AlarmJobCreator
import app.repository.RadioRepository
import app.media.item.MediaSessionConnection
import app.playback.SleepTimerJobCreator
import app.radio.helpers.BackgroundRunner
import app.radio.helpers.NightModeHelper
import com.evernote.android.job.JobManager
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.evernote.android.job.JobManagerCreateException
import app.logging.AppLogger
import util.NightModePreference

abstract class BaseApplication : Application() {

    /**
     * These three must be assigned before the background step reads them; reading an unassigned
     * lateinit property throws UninitializedPropertyAccessException, which the catch below does
     * not handle.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection
    lateinit var gson: Gson
    lateinit var radioRepository: RadioRepository

    override fun onCreate() {
        super.onCreate()
        app.context.AppContext.context = this
        AppLogger.plant(AppLogger.LogcatTree("App"))

        // The stored night mode is applied right away
        val nightMode = NightModePreference.read(applicationContext)
        NightModeHelper.applyNightMode(nightMode)

        BackgroundRunner.runInBackground {
            initializeBackgroundWork(this)
        }
    }

    companion object {
        private fun initializeBackgroundWork(application: BaseApplication) {
            try {
                // A JobManagerCreateException here only logs; alarm and sleep timer jobs then have
                // no creators, but remote config setup below still runs.
                val jobManager = JobManager.create(application.applicationContext)
                jobManager.addJobCreator(
                    AlarmJobCreator(
                        application.mediaSessionConnection,
                        application.gson,
                        application.radioRepository
                    )
                )
                jobManager.addJobCreator(SleepTimerJobCreator(application.mediaSessionConnection))
            } catch (e: JobManagerCreateException) {
                AppLogger.logError(e, "Not able to start Jobs " + e.message)
            }

            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            firebaseRemoteConfig.setDefaultsAsync(XmlResources.remoteConfigDefaults)
            // The argument is the minimum fetch interval in seconds, so a fetch within an hour of
            // the last successful one is served from cached values.
            firebaseRemoteConfig.fetch(3600)
                .addOnCompleteListener { task -> onRemoteConfigFetched(firebaseRemoteConfig, task) }
        }

        private fun onRemoteConfigFetched(remoteConfig: FirebaseRemoteConfig, task: Task<*>) {
            // Runs once the fetch task completes, whether it succeeded or failed; the task is not
            // inspected, so activate() is called either way.
            remoteConfig.activate()
        }
    }
}
