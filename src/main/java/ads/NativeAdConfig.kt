/*
 * Reads native-ad placement numbers from Firebase Remote Config and maps native slot ids to AdMob
 * ad unit ids. Every number comes from the Remote Config key with the same name as the requested
 * id. Only the ad count also depends on whether the user is premium.
 */
package ads

import com.google.android.gms.ads.AdLoader
import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.startup.AppStrings

object NativeAdConfig {

    /**
     * Remote doubles are truncated to Int, so 2.9 gives 2. Premium users get 0 ads, the spacing
     * and initial-index keys are read for every user, and unknown ids give 0.
     */
    fun getNativeAdFrequency(context: Context, configurationId: String): Int {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        return when (configurationId) {
            "NATIVE_AD_LIST_AMOUNT_OF_ADS" -> {
                if (AdConfig.shouldShowAds(context)) remoteConfig.getDouble("NATIVE_AD_LIST_AMOUNT_OF_ADS").toInt()
                else 0
            }

            "NATIVE_AD_EXTENDED_LIST_DATA_BETWEEN_ADS" -> remoteConfig.getDouble(
                "NATIVE_AD_EXTENDED_LIST_DATA_BETWEEN_ADS"
            ).toInt()

            "NATIVE_AD_LIST_DATA_BETWEEN_ADS" -> remoteConfig.getDouble(
                "NATIVE_AD_LIST_DATA_BETWEEN_ADS"
            ).toInt()
            "NATIVE_AD_LIST_INITIAL_INDEX" -> remoteConfig.getDouble(
                "NATIVE_AD_LIST_INITIAL_INDEX"
            ).toInt()
            else -> 0
        }
    }

    /**
     * The slot id picks a string resource that AdConfig.getAdUnitId prefixes; unknown ids pass an
     * empty unit id. The builder is returned unbuilt, with no listener or options set here.
     */
    fun getNativeAdLoaderBuilder(context: Context, adId: String): AdLoader.Builder = when (adId) {
        "NATIVE_EPISODE_LIST" -> context.getString(AppStrings.GMA_ADMOB_NATIVE_EPISODE_LIST)
            .let(AdConfig::getAdUnitId)

        "NATIVE_FAVORITE_RADIO_LIST" -> context.getString(AppStrings.GMA_ADMOB_NATIVE_FAVORITE_LIST)
            .let(AdConfig::getAdUnitId)

        "NATIVE_RECENT_RADIO_LIST" -> context.getString(AppStrings.GMA_ADMOB_NATIVE_RECENT_LIST)
            .let(AdConfig::getAdUnitId)

        "NATIVE_RADIO_LIST" -> context.getString(AppStrings.GMA_ADMOB_NATIVE_RADIO_LIST)
            .let(AdConfig::getAdUnitId)

        "NATIVE_PODCAST_FAVORITE_LIST" -> context.getString(AppStrings.GMA_ADMOB_NATIVE_PODCAST_FAVORITE_LIST)
            .let(AdConfig::getAdUnitId)

        "NATIVE_FILTER_RESULT" -> context.getString(AppStrings.GMA_ADMOB_NATIVE_FILTER_LIST)
            .let(AdConfig::getAdUnitId)

        else -> ""
    }.let { adUnitId -> AdLoader.Builder(context, adUnitId) }
}
