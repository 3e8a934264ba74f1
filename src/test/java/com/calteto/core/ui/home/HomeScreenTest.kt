/*
 * Drives the home screen and the screens it opens, reading lists both from their shown rows and
 * from their adapters. Helpers collect shown texts depth-first, name the radios held by an
 * adapter, switch to the Discover page, and open a filter result from a started intent, returning
 * its title and radio names. The tests cover the default radios tab with its popular list, and a
 * tap into the player both with and without a due interstitial ad. They also cover the genre and
 * city lists that lead to filtered radios, and switching between all four bottom tabs.
 */
package com.calteto.core.ui.home

import app.playback.idleUntil
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.discover.DiscoverFragment
import app.extended.RadioExtended
import app.home.HomeFragment
import app.podcastlist.PopularPodcastsFragment
import app.profile.ProfileFragment
import ads.InterstitialAdManager
import app.startup.XmlResources
import app.startup.IdRes
import app.startup.R
import app.startup.ShadowBoundServices
import app.ui.list.RadioNativeAdAdapter
import com.calteto.core.domain.Radio
import com.calteto.core.ui.filterresult.FilterResultActivity
import com.calteto.core.ui.home.radio.explore.city.AllCitiesActivity
import com.calteto.core.ui.radioplayer.RadioPlayerActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.material.tabs.TabLayout
import favorites.FavoriteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import radio.popular.PopularRadioFragment

/**
 * The ShadowBoundServices shadow applies to every test in this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowBoundServices::class])
class HomeScreenTest {


    /** The texts of a list's rows that are on screen, in order. */
    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount)
        .map { list.getChildAt(it) }
        .filter { it.isShown }
        .mapNotNull { row -> texts(row).firstOrNull() }

    /**
     * Walks depth-first over shown views only: a hidden view yields nothing, and empty texts are
     * dropped. A city row showing "Bayport, South State" and "2 radios" gives both, in layout
     * order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads the adapter's items rather than the views, so rows that are not laid out count too.
     * Every item must be a RadioExtended, or the cast fails.
     */
    private fun names(list: RecyclerView): List<String> =
        (list.adapter as RadioNativeAdAdapter).getItems().map { (it as RadioExtended).radio.name }

    private fun visibleList(root: View, id: Int): RecyclerView = root.requireViewById(id)

    private fun homeScreen(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Consumes the next started intent, so a second call sees the one after it.
     */
    private fun startedFrom(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Fails unless the intent opens the filter result screen. Otherwise it waits for at least one
     * shown row, then returns that screen's title followed by its radios' names.
     */
    private fun filterResult(intent: Intent): List<String> {
        assertEquals(FilterResultActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(FilterResultActivity::class.java, intent).setup().get()
        val list = visibleList(screen.window.decorView, IdRes.listView)
        idleUntil { rows(list).isNotEmpty() }
        return listOf(screen.title.toString()) + names(list)
    }

    /**
     * The child fragments of the fragment tagged for the radios tab; the !! fails when that tab
     * fragment is missing.
     */
    private fun page(home: HomeActivity): List<Fragment> =
        home.supportFragmentManager.findFragmentByTag("RADIOS_FRAGMENT_TAG")!!.childFragmentManager.fragments

    /**
     * Selects the second tab and waits for its Discover fragment to be resumed before returning
     * that fragment's view.
     */
    private fun discoverPage(home: HomeActivity): View {
        home.requireViewById<TabLayout>(IdRes.tabLayout).getTabAt(1)!!.select()
        idleUntil { page(home).any { it is DiscoverFragment && it.isResumed } }
        return page(home).filterIsInstance<DiscoverFragment>().single().requireView()
    }

    private fun fragment(home: HomeActivity, tag: String): Fragment? = home.supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun startOpensTheRadiosTabWithThePopularRadiosFromTheSeedAndATapOpensThePlayer() {
        val home = homeScreen()
        // The radios item is selected without any user input.
        assertEquals(IdRes.navigationRadios, home.requireViewById<BottomNavigationView>(IdRes.bottomNavigation).selectedItemId)
        assertTrue(fragment(home, "RADIOS_FRAGMENT_TAG") is HomeFragment)
        assertEquals("Radios", home.supportActionBar?.title)

        val list = page(home).filterIsInstance<PopularRadioFragment>().single().requireView().requireViewById<RecyclerView>(IdRes.recyclerView)
        idleUntil { rows(list).contains("Radio One") }
        // The adapter's order covers all six seeded radios, not only the rows on screen.
        assertEquals(listOf("Radio One", "Radio Two", "Radio Three", "Radio Four", "Radio Five", "Radio Six"), names(list))

        // The ads stand-in never fills, so the interstitial gate lets the tap through at once.
        list.getChildAt(rows(list).indexOf("Radio One")).performClick()
        val player = startedFrom(home)
        assertEquals(RadioPlayerActivity::class.java.name, player.component?.className)
        // The player receives the tapped radio as a parcelable extra.
        assertEquals("Radio One", player.getParcelableExtra("INTENT_DOMAIN_RADIO_PLAYER", Radio::class.java)?.title)

        // A due ad that fails to show lets the tap through as well.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(XmlResources.remoteConfigDefaults)
        val id = "INTERSTITIAL_RADIO_ITEM"
        // With the XML defaults loaded above, getDouble reads the configured number. The loop runs
        // that many times, counting one impression each time the gate answers not due.
        repeat(FirebaseRemoteConfig.getInstance().getDouble(id).toInt()) {
            if (!InterstitialAdManager.shouldShowInterstitialAd(home, id)) InterstitialAdManager.incrementAdImpressions(home, id)
        }
        // Swaps the static ad field for an ad that keeps its callback and reports a failure when
        // shown, so the activity's failure path is what starts the player.
        ReflectionHelpers.setStaticField(HomeActivity::class.java, "interstitialAd", object : InterstitialAd() {
            private var callback: FullScreenContentCallback? = null
            override fun getFullScreenContentCallback() = callback
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
            override fun show(activity: Activity) { callback?.onAdFailedToShowFullScreenContent(AdError(0, "not shown")) }
        })
        list.getChildAt(rows(list).indexOf("Radio One")).performClick()
        assertEquals(RadioPlayerActivity::class.java.name, startedFrom(home).component?.className)

        // A tap while the list is being replaced has no row and is ignored.
        list.adapter!!.notifyDataSetChanged()
        list.getChildAt(0).performClick()
    }

    @Test
    fun discoverListsTheGenresAndAGenreOpensItsRadios() {
        val home = homeScreen()
        val discover = discoverPage(home)
        val genres = visibleList(discover, IdRes.secondList)
        idleUntil { rows(genres).isNotEmpty() }
        // The seeded genres, in this order.
        assertEquals(listOf("Music", "Talk"), rows(genres))
        // The episode details' close and share icons are not on this page.
        assertNull(discover.findViewById<View>(R.id.iconStart))

        genres.getChildAt(0).performClick()
        // The genre's name comes first, then its radios in name order, unlike the popular list's
        // order.
        assertEquals(listOf("Music", "Radio One", "Radio Six", "Radio Three", "Radio Two"), filterResult(startedFrom(home)))
    }

    @Test
    fun allCitiesListsTheCitiesWithRadiosAndACityOpensItsRadios() {
        val home = homeScreen()
        val discover = discoverPage(home)
        // The header image opens the list of all cities.
        discover.requireViewById<View>(IdRes.headerImage).performClick()
        val intent = startedFrom(home)
        assertEquals(AllCitiesActivity::class.java.name, intent.component?.className)

        val allCities = Robolectric.buildActivity(AllCitiesActivity::class.java, intent).setup().get()
        val cities = visibleList(allCities.window.decorView, IdRes.recyclerView)
        idleUntil { rows(cities).isNotEmpty() }
        // Each row leads with city and state, and the rows come in city-name order.
        assertEquals(listOf("Bayport, South State", "Hillview, South State", "Lakeside, North State", "Rivertown, North State"), rows(cities))
        // After the leading name, the first row shows only its count of radios.
        assertEquals(listOf("2 radios"), texts(cities.getChildAt(0)).drop(1))

        cities.getChildAt(0).performClick()
        assertEquals(listOf("Bayport", "Radio Five", "Radio Six"), filterResult(startedFrom(allCities)))
    }

    @Test
    fun eachTabShowsItsOwnFragmentUnderItsTag() {
        val home = homeScreen()
        val navigation = home.requireViewById<BottomNavigationView>(IdRes.bottomNavigation)
        // The radios tab comes last, so the loop leaves the start tab and then returns to it.
        val tabs = listOf(
            Triple(IdRes.navigationPodcasts, "PODCASTS_FRAGMENT_TAG", PopularPodcastsFragment::class.java),
            Triple(IdRes.navigationFavorites, "FAVORITES_FRAGMENT_TAG", FavoriteFragment::class.java),
            Triple(IdRes.navigationProfile, "PROFILE_FRAGMENT_TAG", ProfileFragment::class.java),
            Triple(IdRes.navigationRadios, "RADIOS_FRAGMENT_TAG", HomeFragment::class.java),
        )
        tabs.forEach { (item, tag, type) ->
            navigation.selectedItemId = item
            // Lets the main looper run pending work, such as fragment changes, before the check.
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one fragment may be added and not hidden: the one for the selected tab.
            val shown = home.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden }
            assertEquals(tag, shown.single().tag)
            assertTrue(type.isInstance(shown.single()))
        }
        // After every tab has been visited, all four fragments are still held, so switching tabs
        // hides fragments rather than removing them.
        assertEquals(4, home.supportFragmentManager.fragments.size)
    }
}
