package app.radio.helpers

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
}
