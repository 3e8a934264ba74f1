/*
 * Reads a saved alarm when the scheduled job fires, plays its radio, then clears a one-off alarm
 * or schedules a repeating one a day later. onRunJob posts checkAlarm to the main thread, which
 * parses the JSON into the alarm field that playAlarmRadio and scheduleNextAlarm then read.
 */
package app.alarm

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.google.gson.Gson
import com.calteto.core.domain.AlarmRadio
import app.util.AlarmStorage
import app.util.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.repository.RadioRepository
import app.media.item.MediaSessionConnection
import app.media.item.PlayerItemFactory
import java.util.Calendar

class AlarmJob(
    val mediaSessionConnection: MediaSessionConnection,
    private val gson: Gson,
    val radioRepository: RadioRepository
) : Job() {

    private var alarm: AlarmRadio? = null
    private val job = kotlinx.coroutines.Job()
    /**
     * Coroutines launched here start on the main thread, where the media session action is sent.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    companion object {

        fun cancelAll() {
            JobManager.instance().cancelAllForTag("ALARM_CLOCK_JOB")
        }

        fun scheduleJob(timeMilliseconds: Long) {
            // Every request shares this tag, so cancelAll removes all pending alarms at once and
            // AlarmJobCreator maps it back to AlarmJob.
            JobRequest.Builder("ALARM_CLOCK_JOB")
                .setExact(timeMilliseconds)
                .build()
                .schedule()
        }
    }

    override fun onRunJob(params: Job.Params): Job.Result {
        // SUCCESS is returned before checkAlarm runs, so its failures only reach the log, never
        // the job result.
        Handler(Looper.getMainLooper()).post { checkAlarm() }
        return Job.Result.SUCCESS
    }

    private fun checkAlarm() {
        try {
            val jsonString = AlarmStorage.getAlarmJson(context)
            alarm = gson.fromJson(jsonString, AlarmRadio::class.java)
            // A missing alarm also takes the one-off path, which then plays nothing and just
            // clears storage.
            if (alarm == null || !alarm!!.isRepeat) {
                playOnceAndClear()
            } else {
                this.scheduleNextAlarm()
            }
        } catch (e: Exception) {
            AppLogger.logError(e, "Fail to execute the job with message ${e.message}")
        }
    }

    private fun playOnceAndClear() {
        playAlarmRadio()
        AlarmStorage.clear(context)
    }

    // Repeating alarms run once a day and only play on the selected week days.
    private fun scheduleNextAlarm() {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        if (alarm?.weekDays?.contains(dayOfWeek) == true) {
            playAlarmRadio()
        }
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.add(Calendar.DATE, 1)
        // After adding one calendar day the delay is normally 86,400,000 ms, but it differs across
        // a daylight-saving change.
        val delayMilliseconds = calendar.timeInMillis - System.currentTimeMillis()
        scheduleJob(delayMilliseconds)
    }

    private fun playAlarmRadio() {
        // Playback is only attempted while DeviceUtils reports a connection; otherwise
        // the run is skipped silently.
        if (DeviceUtils.isConnected(context)) {
            alarm?.let { alarmClock ->
                scope.launch {
                    val radio = radioRepository.getRadioById(alarmClock.radioId)
                    radio?.let {
                        val mediaItem = PlayerItemFactory.fromRadio(context, it)
                        // Nothing is sent when the radio isn't found or the transport controls are
                        // null.
                        mediaSessionConnection.transportControls?.sendCustomAction(
                            "PREPARE_ACTION",
                            Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", mediaItem) }
                        )
                    }
                }

            }
        }
    }
}
