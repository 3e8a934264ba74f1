package app.util

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The alarm clock's AlarmRadio JSON and the sleep timer's end time.
 */
object AlarmStorage {

    /** The saved alarm as AlarmRadio JSON, or null when none is set. **/
    fun getAlarmJson(context: Context): String? {
        // Get, set and clear must all use the same key string, or they miss each other.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("preference_alarm_radio", null)
    }

    fun setAlarmJson(context: Context, json: String) {
        // The JSON is stored as given; it is not checked here.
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
        // This key is separate from the alarm key, so clearing one leaves the other in place.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("preference_sleep_timer_end", 0L)
    }

    fun setSleepTimerEnd(context: Context, endTimeMillis: Long) {
        // The value is stored as given; 0 would read back as "no timer running".
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putLong("preference_sleep_timer_end", endTimeMillis).apply()
    }

    fun clearSleepTimer(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().remove("preference_sleep_timer_end").apply()
    }
}
