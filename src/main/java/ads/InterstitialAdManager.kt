/*
 * Decides when an interstitial may show, and loads it from the slot id. All state sits in the
 * "PREFERENCE_AD_TRACKING" preferences: one counter per ad id and one timestamp of the last shown
 * interstitial. shouldShowInterstitialAd reads both, plus a Firebase Remote Config interval stored
 * under the same ad id. The counter only advances through incrementAdImpressions and the cooldown
 * only through recordInterstitialImpression, and neither is called from this object.
 */
package ads

import com.google.android.gms.ads.AdRequest
import android.content.Context
import com.google.firebase.Firebase
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.logging.AppLogger
import remoteconfig.remoteConfig
import app.startup.AppStrings

object InterstitialAdManager {

    private const val INTERSTITIAL_COOLDOWN_MS = 20 * 1000

    /**
     * A missing timestamp reads as 0, so the elapsed time is huge and the cooldown is inactive
     * until the first recorded impression.
     */
    private fun isInterstitialCooldownActive(context: Context): Boolean {
        val prefsTracking = context.getSharedPreferences(
            "PREFERENCE_AD_TRACKING", Context.MODE_PRIVATE
        )
        val latestImp = prefsTracking.getLong("LATEST_INTERSTITIAL_AD_IMPRESSION", 0L)
        return (System.currentTimeMillis() - latestImp) < INTERSTITIAL_COOLDOWN_MS
    }

    /**
     * The ad id is the preference key, so each slot keeps its own count; the first call stores 1.
     */
    fun incrementAdImpressions(context: Context, adId: String) {
        val prefs = context.getSharedPreferences("PREFERENCE_AD_TRACKING", Context.MODE_PRIVATE)
        val count = prefs.getLong(adId, 0L) + 1
        prefs.edit().putLong(adId, count).apply()
    }

    /**
     * Returns true only when the id maps to a unit and the load was started; the outcome arrives
     * later through adLoadCallback.
     */
    fun loadInterstitialAd(context: Context, adId: String, adLoadCallback: InterstitialAdLoadCallback): Boolean {
        val adUnitId = when (adId) {
            "INTERSTITIAL_PODCAST_LIST",
            "INTERSTITIAL_FAVORITE_LIST",
            "INTERSTITIAL_RADIO_ITEM",
            "INTERSTITIAL_PODCAST_FAVORITE_LIST" -> context.getString(AppStrings.GMA_ADMOB_PODCAST_LIST)
                .let(AdConfig::getAdUnitId)

            "INTERSTITIAL_EPISODE_LIST" ->
                context.getString(AppStrings.GMA_ADMOB_EPISODE_LIST).let(AdConfig::getAdUnitId)

            "INTERSTITIAL_QUICK_RADIO" ->
                context.getString(AppStrings.GMA_ADMOB_QUICK_RADIO).let(AdConfig::getAdUnitId)

            "INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM",
            "INTERSTITIAL_PLAY_BUTTON" -> context.getString(AppStrings.GMA_ADMOB_RADIO_LIST)
                .let(AdConfig::getAdUnitId)

            "INTERSTITIAL_PODCAST_PLAY" -> context.getString(
                AppStrings.GMA_ADMOB_PODCAST_PLAY
            )
                .let(AdConfig::getAdUnitId)

            else -> {
                // Unknown ids are logged and give null, which skips loading and returns false.
                AppLogger.logDebug("Ad unit not found for ad id: $adId")
                null
            }
        }

        adUnitId?.let {
            InterstitialAd.load(
                context,
                it,
                AdRequest.Builder().build(),
                adLoadCallback
            )
            return true
        }
        return false
    }

    /**
     * Stamps the current time, which starts the 20-second window that isInterstitialCooldownActive
     * checks.
     */
    fun recordInterstitialImpression(context: Context) {
        val prefsTracking = context.getSharedPreferences(
            "PREFERENCE_AD_TRACKING",
            Context.MODE_PRIVATE
        )
        prefsTracking.edit()
            .putLong("LATEST_INTERSTITIAL_AD_IMPRESSION", System.currentTimeMillis())
            .apply()
    }

    /**
     * Premium users, the first four hours after install and the cooldown window all block the ad
     * before Remote Config is read.
     */
    fun shouldShowInterstitialAd(context: Context, adId: String): Boolean = with(context) {
        if (!AdConfig.shouldShowAds(context) || AdConfig.isInGracePeriod(context) || isInterstitialCooldownActive(
                context
            )
        ) {
            return@with false
        }

        val rc = Firebase.remoteConfig
        // The Remote Config value for this ad id is truncated to an Int; 0 turns the slot off.
        val configuredInterval = rc.getDouble(adId).toInt().let { if (it == 0) return@with false else it }
        // A slot with no stored count reads as 1, so with interval 1 it shows and with interval 3
        // it does not.
        val adImpressions = getSharedPreferences("PREFERENCE_AD_TRACKING", Context.MODE_PRIVATE)
            .getLong(adId, 1L)

        // Shows on every Nth count: with interval 3, counts 3 and 6 give true and count 4 gives
        // false.
        adImpressions % configuredInterval == 0L
    }
}
