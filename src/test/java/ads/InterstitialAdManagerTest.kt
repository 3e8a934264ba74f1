/*
 * Checks InterstitialAdManager's decision for a placement against remote-config defaults: nothing
 * is due before the counted opens reach the placement's interval, an ad is due once they do, and
 * premium users or a just-recorded impression get none.
 */
package ads

import app.util.AppPreferences
import app.startup.XmlResources
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InterstitialAdManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun defaults() {
        // Gives getDouble below the bundled default values.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(XmlResources.remoteConfigDefaults)
    }

    @Test
    fun anAdIsDueEveryIntervalOpensUnlessOffPremiumOrCoolingDown() {
        val id = "INTERSTITIAL_RADIO_ITEM"
        // The interval is how many opens make an ad due; with a default of 3, three increments
        // turn the check from false to true.
        val interval = FirebaseRemoteConfig.getInstance().getDouble(id).toInt()
        assertFalse(InterstitialAdManager.shouldShowInterstitialAd(context, id))
        repeat(interval) { InterstitialAdManager.incrementAdImpressions(context, id) }
        assertTrue(InterstitialAdManager.shouldShowInterstitialAd(context, id))

        // No remote value (0) turns a placement off, whatever its count.
        val off = "INTERSTITIAL_PODCAST_PLAY"
        repeat(interval) { InterstitialAdManager.incrementAdImpressions(context, off) }
        assertFalse(InterstitialAdManager.shouldShowInterstitialAd(context, off))

        AppPreferences.setPremium(context, true)
        assertFalse(InterstitialAdManager.shouldShowInterstitialAd(context, id))
        // Premium is reset so the last check depends only on the recorded impression.
        AppPreferences.setPremium(context, false)

        // Right after an ad was seen, none is due.
        InterstitialAdManager.recordInterstitialImpression(context)
        assertFalse(InterstitialAdManager.shouldShowInterstitialAd(context, id))
    }
}
