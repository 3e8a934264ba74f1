package ads

import android.content.Context
import app.logging.AppLogger
import app.util.AppPreferences

object AdConfig {

    // Prefixes the slot id with the publisher part of the ad unit id
    fun getAdUnitId(adId: String): String {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/".plus(adId)
    }

    /**
     * True only within four hours of first install; any failure reading package info counts as
     * outside the grace period.
     */
    fun isInGracePeriod(context: Context): Boolean {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val installTime = packageInfo.firstInstallTime
            val currentTime = System.currentTimeMillis()
            val appAge = currentTime - installTime
            val gracePeriodMillis = 4 * 60 * 60 * 1000 // 4 hours in milliseconds

            return appAge < gracePeriodMillis
        } catch (e: Exception) {
            AppLogger.logError(e, "Error checking grace period")
            return false // Don't block ads if we can't determine grace period
        }
    }

    /**
     * Ads are shown to everyone who is not premium; grace period and cooldown are checked
     * separately by callers.
     */
    fun shouldShowAds(context: Context): Boolean = !AppPreferences.isPremium(context)
}
