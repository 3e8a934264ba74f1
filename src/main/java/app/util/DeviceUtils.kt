package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import java.io.InputStream

/**
 * Device, network and list helpers shared by playback, sync and the screens.
 */
object DeviceUtils {

    /**
     * True while the device has a network that reaches the internet.
     */
    fun isConnected(context: Context): Boolean {
        // With no active network, getNetworkCapabilities gets null and returns null, which gives
        // false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // This capability means the network should offer internet access; it does not prove that
        // access is working.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * False while the "Wi-Fi only" streaming setting is on and the active network is not Wi-Fi.
     */
    fun isPlaybackAllowed(context: Context): Boolean {
        // With the setting off this returns true even when there is no network at all.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_wifi", false)) return true
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With the setting on and no active network, playback is refused.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * The stream quality chosen in the settings: 1 low, 2 medium, 3 high.
     */
    fun getStreamQuality(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getString("preference_stream_quality", "2")?.toIntOrNull() ?: 2

    /**
     * Appends " RadioPodcasts" to the system agent, or to "Android" when http.agent is unset.
     */
    fun userAgent(): String = "${System.getProperty("http.agent") ?: "Android"} RadioPodcasts"

    /**
     * use closes the stream after the read. The whole content is held in memory as one string.
     */
    fun inputStreamToString(input: InputStream): String = input.bufferedReader().use { it.readText() }

    fun phoneModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /**
     * A null versionName becomes "".
     */
    fun appVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun appName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * The divider between the rows of a vertical list.
     */
    fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
}
