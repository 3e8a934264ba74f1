package app.db.converter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.preference.PreferenceManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The play gate's second check: with streaming set to Wi-Fi only, playback needs Wi-Fi.
 */
@RunWith(RobolectricTestRunner::class)
class PlayGateTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun onNetwork(transport: Int) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun wifiOnlyStreamingRefusesPlaybackOffWifi() {
        onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(CarConnectionChecker.isCarConnected(context))
        assertTrue(CarConnectionChecker.isCarPlaybackAllowed(context))

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("preference_wifi", true).commit()
        assertFalse(CarConnectionChecker.isCarPlaybackAllowed(context))

        onNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(CarConnectionChecker.isCarPlaybackAllowed(context))
    }
}
