/*
 * Builds a banner AdView for the podcast or radio player and starts loading it right away,
 * returning null when AdConfig.shouldShowAds says the user is premium.
 */
package ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import android.content.Context
import app.startup.AppStrings

object BannerAdFactory {

    fun createBannerAd(context: Context, adId: String, adSize: AdSize): AdView? {
        // Premium users get no banner
        if (!AdConfig.shouldShowAds(context)) {
            return null
        }

        // The slot id picks a string resource that AdConfig.getAdUnitId prefixes; any other id
        // gets an empty unit id.
        val adUnitId = when (adId) {
            "BANNER_PODCAST_PLAYER" -> {
                context.getString(AppStrings.GMA_ADMOB_PODCAST_PLAYER).let(AdConfig::getAdUnitId)
            }

            "BANNER_RADIO_PLAYER" -> {
                context.getString(AppStrings.GMA_ADMOB_RADIO_PLAYER).let(AdConfig::getAdUnitId)
            }

            else -> ""
        }

       // loadAd is called before the view is returned, so the request starts even before the
       // caller attaches the view.
       return AdView(context).apply {
            setAdSize(adSize)
            setAdUnitId(adUnitId)
            loadAd(AdRequest.Builder().build())
        }
    }
}
