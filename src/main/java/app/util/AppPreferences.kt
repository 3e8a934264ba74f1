/*
 * Reads and writes app-wide settings in the default SharedPreferences: refresh times and publish
 * timestamps for podcasts and radios, a user action count, a version code and a premium flag. Each
 * getter and setter pair shares one key string, so the strings must match exactly, including the
 * upper-case user action count key. Getters return a default when nothing has been saved. Setters
 * use apply, which updates the in-memory values at once and writes them to disk in the background.
 */
package app.util

import android.content.Context
import androidx.preference.PreferenceManager

object AppPreferences {

    /**
     * Returns 0 until setPodcastLastRefreshTime has stored a value, so 0 can stand for never
     * refreshed.
     */
    fun getPodcastLastRefreshTime(context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("preference_podcast_last_time_api_refreshed", 0)
    }

    /**
     * Like the podcast refresh time, this returns 0 until setRadioLastRefreshTime has stored a
     * value.
     */
    fun getRadioLastRefreshTime(context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("preference_radio_last_time_api_refreshed", 0)
    }

    fun getPodcastPublishTimestamp(context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("preference_podcast_publish_timestamp", 0)
    }

    fun getRadioPublishTimestamp(context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("preference_radio_publish_timestamp", 0)
    }

    /** userActionCount is 1 until a count has been saved. **/
    fun getUserActionCount(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("PREFERENCE_USER_ACTION_COUNT", 1)
    }

    /**
     * Returns 0L until setVersionCode has stored a value.
     */
    fun getVersionCode(context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("preference_version_code", 0L)
    }

    /**
     * Returns false until setPremium has stored a value.
     */
    fun isPremium(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("preference_premium", false)
    }

    fun setPodcastLastRefreshTime(context: Context, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putLong("preference_podcast_last_time_api_refreshed", value).apply()
    }

    fun setRadioLastRefreshTime(context: Context, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putLong("preference_radio_last_time_api_refreshed", value).apply()
    }

    fun setPodcastPublishTimestamp(context: Context, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putLong("preference_podcast_publish_timestamp", value).apply()
    }

    fun setRadioPublishTimestamp(context: Context, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putLong("preference_radio_publish_timestamp", value).apply()
    }

    /**
     * Stores the count as given. Nothing keeps it at 1 or above, so 0 or a negative value is read
     * back as is.
     */
    fun setUserActionCount(context: Context, count: Int) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("PREFERENCE_USER_ACTION_COUNT", count).apply()
    }

    fun setPremium(context: Context, premium: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("preference_premium", premium).apply()
    }

    fun setVersionCode(context: Context, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putLong("preference_version_code", value).apply()
    }
}
