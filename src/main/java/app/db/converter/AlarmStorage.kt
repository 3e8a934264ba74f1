package app.db.converter

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The alarm clock's AlarmRadio JSON, the sleep timer's end time and the Wi-Fi-only switch that
 * gates playback.
 */
object AlarmStorage {

    /** The saved alarm as AlarmRadio JSON, or null when none is set. **/
    fun getAlarmJson(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("preference_alarm_radio", null)
    }

    fun getAlarmRadioJson(context: Context): String? = getAlarmJson(context)

    fun setAlarmJson(context: Context, json: String) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("preference_alarm_radio", json).apply()
    }

    /** Removes the saved alarm. **/
    fun clear(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().remove("preference_alarm_radio").apply()
    }

    /** 0 while no sleep timer runs. **/
    fun getSleepTimerEnd(context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("preference_sleep_timer_end", 0L)
    }

    fun setSleepTimerEnd(context: Context, endTimeMillis: Long) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putLong("preference_sleep_timer_end", endTimeMillis).apply()
    }

    fun clearSleepTimer(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().remove("preference_sleep_timer_end").apply()
    }

    fun clearSleepTimerSessionAlarm(context: Context) = clearSleepTimer(context)

    /** The streaming settings' Wi-Fi-only switch; false until it is turned on. **/
    fun isAlarmActive(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("preference_wifi", false)
    }

    fun hasAlarmPermission(context: Context): Boolean = isAlarmActive(context)

    fun isAlarmEnabled(context: Context): Boolean = isAlarmActive(context)
}
