package util

import android.content.Context
import android.os.Build
import androidx.preference.PreferenceManager

/**
 * Reads the profile's stored night-mode choice (0 light, 1 dark, 2 follow the system); with none
 * stored, the Profile's default: follow the system from Android 10, light before it.
 */
object NightModePreference {

    /**
     * A missing or non-numeric stored string falls back to the version default, e.g. "x" gives 2
     * on Android 10 or later.
     */
    fun read(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context).getString("preference_theme_night_mode", null)?.toIntOrNull()
            ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 2 else 0
}
