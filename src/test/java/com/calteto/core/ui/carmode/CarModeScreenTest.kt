/*
 * Runs the car-mode screens under Robolectric along three paths. A user without premium who picks
 * car mode from the home menu gets the paywall, which starts nothing further and leaves the
 * premium flag off. A podcast whose feed comes from a local server lists that feed's two episodes.
 * With premium and a saved current radio, car mode shows that radio's name, its two actions open
 * the popular and favourites screens, and ads are off.
 */
package com.calteto.core.ui.carmode

import app.playback.idleUntil
import android.os.Looper
import android.view.View
import android.widget.TextView
import ads.AdConfig
import androidx.preference.PreferenceManager
import app.util.AppPreferences
import androidx.recyclerview.widget.RecyclerView
import app.util.IntentFactory
import app.db.entity.PodcastEntity
import app.mapper.PodcastMapper
import app.startup.IdRes
import app.startup.awaitStartSeeding
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.ui.carmode.episode.CarModeEpisodeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import app.startup.R
import com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivity
import com.calteto.core.ui.carmode.popular.CarModePopularActivity
import com.calteto.core.ui.home.HomeActivity
import com.calteto.core.ui.paywall.PaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class CarModeScreenTest {
    private val context = RuntimeEnvironment.getApplication()


    @Test
    fun aNonPremiumUsersCarModeMenuOpensThePaywallAndBillingAnswersUnpaid() {
        // Granted, so that the home screen asks for nothing and the paywall is all that starts.
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Runs the work the home screen left on the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle()

        // The menu item is handed straight to the handler, so no menu needs inflating.
        home.onOptionsItemSelected(RoboMenuItem(IdRes.actionCarMode))
        // Takes the next started intent off the shadow's list, or null if none is left.
        val next = shadowOf(home).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, next.component?.className)

        // The paywall's purchase status stays unpaid: no success screen, no premium flag.
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Null here means the paywall started no further screen.
        assertNull(shadowOf(paywall).nextStartedActivity)
        assertFalse(AppPreferences.isPremium(context))
    }

    @Test
    fun aPodcastsEpisodesInCarModeComeFromItsFeed() {
        val server = MockWebServer()
        // Queues a single answer: the feed with two items, each with its own guid and audio
        // enclosure.
        server.enqueue(MockResponse().setBody("""<?xml version="1.0" encoding="UTF-8"?>
            <rss version="2.0"><channel><title>Show</title>
              <item><title>First</title><pubDate>Mon, 06 Jan 2025 08:00:00 +0000</pubDate><guid>e1</guid><enclosure url="http://a.test/1.mp3" type="audio/mpeg"/></item>
              <item><title>Second</title><pubDate>Wed, 08 Jan 2025 08:00:00 +0000</pubDate><guid>e2</guid><enclosure url="http://a.test/2.mp3" type="audio/mpeg"/></item>
            </channel></rss>"""))
        server.start()
        // The feed URL points at the local server, so the screen's fetch gets the queued feed.
        val podcast = PodcastEntity(9, "Artist", "Show", server.url("/feed.xml").toString(), "", "", "Artist Show", 9, "", false)
        awaitStartSeeding()
        AppDatabase.buildDatabase(context).apply { runBlocking(Dispatchers.IO) { podcastDao.ensureInserted(podcast) } }.close()

        val episodes = Robolectric.buildActivity(CarModeEpisodeActivity::class.java,
            IntentFactory.createCarModeEpisodeIntent(context, PodcastMapper.toDomain(podcast))).setup().get()
        val list = episodes.requireViewById<RecyclerView>(R.id.recyclerView)
        // Waits until both episodes are bound as rows.
        idleUntil { list.childCount == 2 }
        assertEquals("Show", episodes.supportActionBar?.title)
        // A tap while the list is being replaced has no row and is ignored.
        list.adapter!!.notifyDataSetChanged()
        list.getChildAt(0).performClick()
        server.shutdown()
    }

    @Test
    fun withPremiumCarModeShowsTheCurrentItemAndOpensPopularAndFavouritesWithAdsOff() {
        AppPreferences.setPremium(context, true)
        // Saves player state naming radio id 2 of type RADIO, which car mode is expected to show
        // as "Radio Two". commit writes it synchronously, before the screen is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong("PLAYER_STATE_MANAGER_KEY_ID", 2).putString("PLAYER_STATE_MANAGER_KEY_TYPE", "RADIO").commit()

        val carMode = Robolectric.buildActivity(CarModeActivity::class.java).setup().get()
        val title = carMode.requireViewById<TextView>(R.id.titleText)
        idleUntil { title.text.toString() == "Radio Two" }
        assertEquals("Radio Two", title.text.toString())

        carMode.requireViewById<View>(R.id.primaryAction).performClick()
        // Each read of nextStartedActivity consumes one intent, so the next read sees only the
        // favourites screen.
        assertEquals(CarModePopularActivity::class.java.name, shadowOf(carMode).nextStartedActivity.component?.className)
        carMode.requireViewById<View>(R.id.secondaryAction).performClick()
        val next = shadowOf(carMode).nextStartedActivity
        assertEquals(CarModeFavoritesActivity::class.java.name, next.component?.className)
        // With no favourites the empty text shows; the heading keeps its own text.
        val favorites = Robolectric.buildActivity(CarModeFavoritesActivity::class.java, next).setup().get()
        val empty = favorites.requireViewById<TextView>(R.id.emptyText)
        // The empty text appears once loading finds no favourites.
        idleUntil { empty.isShown }
        assertEquals(context.getString(R.string.empty_favorites_list), empty.text.toString())
        assertEquals("", favorites.requireViewById<TextView>(R.id.headerText).text.toString())
        // Ads stay off with the premium flag that was set at the start.
        assertFalse(AdConfig.shouldShowAds(context))
    }
}
