/*
 * Follows the premium flag from the billing repository to the preferences and ad settings. Remote
 * config defaults come from XmlResources, and a PremiumViewModel is built on the repository.
 * Before any purchase, the product reads unpaid, the premium preference is false and the native ad
 * frequency is above zero. After onPurchasesUpdated reports an OK result with a purchased,
 * acknowledged item, the preference reads true and the frequency drops to 0.
 */
package billing

import android.os.Looper
import ads.NativeAdConfig
import app.util.AppPreferences
import app.startup.XmlResources
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import media.viewmodel.PremiumViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun billingAnswersUnpaidUntilTheTestReportsAPurchaseWhichTurnsAdsOff() = runBlocking {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(XmlResources.remoteConfigDefaults)
        val repository = BillingRepository(context)
        // The view model is kept for nothing. It is built only for what its construction starts,
        // and the idle that follows runs any main-looper work it queued.
        PremiumViewModel(context, repository)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(repository.purchaseStatus("premium_in_app").first())
        assertFalse(AppPreferences.isPremium(context))
        assertTrue(NativeAdConfig.getNativeAdFrequency(context, "NATIVE_AD_LIST_AMOUNT_OF_ADS") > 0)

        // Only this call, standing for the store's answer, makes the user paid.
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The first argument is the JSON that Purchase parses, and the empty second argument is
        // its signature.
        val bought = Purchase("""{"productId":"premium_in_app","purchaseState":0,"purchaseToken":"t","acknowledged":true}""", "")
        repository.onPurchasesUpdated(ok, listOf(bought))
        // This idle runs whatever the update queued on the main looper before the preference and
        // the ad frequency are read again.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppPreferences.isPremium(context))
        assertEquals(0, NativeAdConfig.getNativeAdFrequency(context, "NATIVE_AD_LIST_AMOUNT_OF_ADS"))
    }
}
