/*
 * Checks where NativeAdAdapter places ad rows among 40 string items. It reads three remote config
 * defaults from the app's XML: the first ad index, the items between ads and the number of ads. It
 * also checks that premium lists get no ad rows.
 */
package nativeads

import app.util.AppPreferences
import app.startup.XmlResources
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeAdAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    @Before
    fun defaults() {
        remoteConfig.setDefaultsAsync(XmlResources.remoteConfigDefaults)
    }

    /**
     * An empty anonymous subclass is enough to build a basic native ad adapter; setItems supplies
     * the content.
     */
    private fun adapterOf(items: List<String>) =
        object : NativeAdAdapter(context, NativeAdConfiguration(NativeAdType.BASIC, "NATIVE_RADIO_LIST")) {}
            .apply { setItems(items) }

    /**
     * View type 1 marks a content row, and every other position counts as an ad row.
     */
    private fun adRows(adapter: NativeAdAdapter) = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) != 1 }

    @Test
    fun adRowsFollowTheRemoteDefaultsAndContentRowsMapBackToTheItems() {
        val first = remoteConfig.getDouble("NATIVE_AD_LIST_INITIAL_INDEX").toInt()
        val between = remoteConfig.getDouble("NATIVE_AD_LIST_DATA_BETWEEN_ADS").toInt()
        val amount = remoteConfig.getDouble("NATIVE_AD_LIST_AMOUNT_OF_ADS").toInt()
        val items = (1..40).map { "radio $it" }
        val adapter = adapterOf(items)

        // The first ad row at the initial index, then one after every `between` items, `amount` in all.
        assertEquals((0 until amount).map { first + it * (between + 1) }, adRows(adapter))
        // Say first is 3, between is 5 and amount is 3: ads sit at 3, 9 and 15, and 40 items make
        // 43 rows; this holds only while every ad fits before the list ends.
        assertEquals(items.size + amount, adapter.itemCount)
        assertEquals(items, (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == 1 }.map { adapter.getItem(it) })

        // A short list only gets the ads that have items after them.
        val short = adapterOf(items.take(first + 1))
        // With first + 1 items, only the ad at index first has an item after it; for first 3 the
        // rows are item, item, item, ad, item.
        assertEquals(listOf(first), adRows(short))
        assertEquals(items.take(first + 1), (0 until short.itemCount).filter { short.getItemViewType(it) == 1 }.map { short.getItem(it) })
    }

    @Test
    fun premiumListsHaveNoAdRows() {
        AppPreferences.setPremium(context, true)
        val adapter = adapterOf((1..40).map { "radio $it" })
        // With premium set, 40 items give exactly 40 rows.
        assertEquals(40, adapter.itemCount)
        assertEquals(emptyList<Int>(), adRows(adapter))
    }
}
