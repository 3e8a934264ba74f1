package app.radio.helpers

import androidx.appcompat.app.AppCompatDelegate
import app.logging.AppLogger
import com.google.android.gms.common.ConnectionResult

/**
 * What the app does with a Google Play services status: at start, a status other than SUCCESS is
 * logged and the app goes on without those services.
 */
object GoogleServicesErrorHandler {

    fun handle(status: Int) {
        if (status != ConnectionResult.SUCCESS) {
            AppLogger.logError(null, "Google Play services not available: $status")
        }
    }

    /**
     * The profile's night-mode choice: 0 light, 1 dark, 2 follow the system.
     */
    fun applyNightMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
