package util

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Reports whether Google Play services are usable on this device, as a ConnectionResult code
 * (0 = SUCCESS).
 */
object ServicesStatusChecker {

    fun checkStatus(context: Context): Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
}
