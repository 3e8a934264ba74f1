/*
 * Decides how the user reaches alarm setup. A radio stored as JSON by AlarmStorage is parsed
 * first. If none can be read, the new-alarm screen opens directly. Otherwise a two-item dialog
 * lets the user open the alarm clock screen or the new-alarm screen, each given the stored radio's
 * id.
 */
package app.radio.helpers

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.util.AlarmStorage
import app.util.IntentFactory
import app.startup.AppStrings
import com.google.gson.Gson
import com.calteto.core.domain.AlarmRadio

/**
 * Shows a dialog for the user to choose between using saved radio options or creating a new alarm.
 */
object AlarmOptionsHelper {

    /**
     * Returns null both when nothing is stored and when parsing throws, so a corrupt entry is
     * handled like a missing one.
     */
    private fun loadAlarmRadio(activity: Activity): AlarmRadio? {
        return try {
            val json = AlarmStorage.getAlarmJson(activity)
            json?.let { Gson().fromJson(it, AlarmRadio::class.java) }
        } catch (e: Exception) {
            null
        }
    }

    private fun onAlarmOptionSelected(
        activity: Activity,
        radio: AlarmRadio,
        alarmId: Long,
        dialog: DialogInterface,
        which: Int
    ) {
        // which is the tapped position in alarmOptions: 0 is the saved-radio entry and any other
        // index is the new-alarm entry.
        if (which == 0) {
            activity.startActivity(
                IntentFactory.createAlarmClockIntent(
                    activity,
                    radio.radioId
                )
            )
        } else {
            activity.startActivity(IntentFactory.createNewAlarmClockIntent(activity, radio.radioId))
        }
        dialog.dismiss()
    }

    fun showAlarmOptions(activity: Activity) {
        // alarmId 0L reaches an intent only when no radio is stored.
        showAlarmOptionsFor(activity, 0L)
    }

    fun showAlarmOptionsFor(activity: Activity, alarmId: Long) {
        val radio = loadAlarmRadio(activity)

        // If no saved radio config exists, skip the dialog and open the new alarm screen
        if (radio == null) {
            activity.startActivity(IntentFactory.createNewAlarmClockIntent(activity, alarmId))
            return
        }

        // Index 0 must stay the saved-radio label to match the branch in onAlarmOptionSelected.
        val alarmOptions = arrayOf<CharSequence>(
            activity.getString(AppStrings.alarmOptionSavedRadio),
            activity.getString(AppStrings.alarmOptionNewAlarm)
        )

        AlertDialog.Builder(activity).apply {
            setItems(alarmOptions) { dialog, which ->
                onAlarmOptionSelected(activity, radio, alarmId, dialog, which)
            }
            show()
        }
    }
}
