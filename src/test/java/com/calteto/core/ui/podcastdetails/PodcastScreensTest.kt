/*
 * Exercises the podcast details, favourites, player and episode details screens against a local
 * feed server and the app's real media service. Before each test, the server starts and a podcast
 * row whose feed URL points at it is inserted. A created MediaService's browser binder is
 * registered for bindService, so the app's media connection reaches that service. Each test then
 * queues exactly the answers it needs: the feed, a server error, or a short silent WAV file to
 * play. The session shadows let the app's transport controls reach the service's session and let
 * elapsed playback time advance.
 */
package com.calteto.core.ui.podcastdetails

import app.playback.idleUntil
import app.playback.silentWav
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.startup.awaitStartSeeding
import app.util.IntentFactory
import app.db.entity.PodcastEntity
import app.mapper.PodcastMapper
import app.startup.App
import app.startup.IdRes
import app.startup.R
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.domain.Episode
import com.calteto.core.service.MediaService
import com.calteto.core.service.ShadowSessionController
import com.calteto.core.service.ShadowSessionService
import com.calteto.core.service.ShadowTimedAudioTrack
import com.calteto.core.service.ShadowTransportControls
import com.calteto.core.ui.episodedetails.EpisodeDetailsActivity
import com.calteto.core.ui.home.HomeActivity
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivity
import app.episodelist.EpisodeAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import listener.PodcastActionListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/**
 * The podcast screens as a user runs them: the app from the manifest, feeds from a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSessionService::class, ShadowSessionController::class, ShadowTransportControls::class,
    ShadowTimedAudioTrack::class])
class PodcastScreensTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server, started in
     * setUp and shut down in tearDown.
     */
    private val server = MockWebServer()
    private lateinit var db: AppDatabase
    private lateinit var podcast: PodcastEntity

    /**
     * Three items; the one without an enclosure is expected to be left off the episode list.
     * Durations are given in seconds: 45 and 3605.
     */
    private val feed = """<?xml version="1.0" encoding="UTF-8"?>
        <rss version="2.0" xmlns:itunes="http://www.itunes.com/dtds/podcast-1.0.dtd"><channel><title>Show</title><description>About the show.</description>
          <item><title>First</title><pubDate>Mon, 06 Jan 2025 08:00:00 +0000</pubDate><guid>e1</guid>
            <enclosure url="http://a.test/1.mp3" type="audio/mpeg"/><itunes:duration>45</itunes:duration></item>
          <item><title>No audio</title><pubDate>Tue, 07 Jan 2025 08:00:00 +0000</pubDate><guid>e2</guid></item>
          <item><title>Second</title><pubDate>Wed, 08 Jan 2025 08:00:00 +0000</pubDate><guid>e3</guid>
            <enclosure url="http://a.test/3.mp3" type="audio/mpeg"/><itunes:duration>3605</itunes:duration></item>
        </channel></rss>"""

    @Before
    fun setUp() {
        // Started before its URL is taken for the podcast row below.
        server.start()
        awaitStartSeeding()
        podcast = PodcastEntity(9, "Artist", "Show", server.url("/feed.xml").toString(), "", "", "Artist Show", 9, "", false)
        db = AppDatabase.buildDatabase(app)
        // Blocks until the row is in, so every screen opened later finds the podcast.
        runBlocking(Dispatchers.IO) { db.podcastDao.ensureInserted(podcast) }
        // The session service the app's connection binds to (the system's part, as in MediaServiceTest).
        val service = Robolectric.buildService(MediaService::class.java).create()
        // bindService for that component now gets the service's browser binder, which onBind
        // returns for the browser interface action.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java),
            service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    }

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }


    /**
     * Each call opens a new details screen for the podcast row, mapped to its domain form.
     */
    private fun openPodcast(): PodcastDetailsActivity = Robolectric.buildActivity(PodcastDetailsActivity::class.java,
        IntentFactory.createPodcastDetailsIntent(app, PodcastMapper.toDomain(podcast))).setup().get()

    /**
     * Every fragment in the tree, depth-first, each parent before its children.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Every ViewPager2 in the view tree, the view itself first, then its children in order.
     */
    private fun pagers(view: View): List<ViewPager2> = (if (view is ViewPager2) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { pagers(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aPodcastPageListsItsFeedEpisodesUnderEpisodesAndItsDescriptionUnderAbout() {
        server.enqueue(MockResponse().setBody(feed))
        val page = openPodcast()

        val tabs = page.requireViewById<TabLayout>(IdRes.tabLayout)
        assertEquals(listOf("Episodes", "About"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val list = page.requireViewById<RecyclerView>(IdRes.stateList)
        // Two items, not three: the episode without audio is left out.
        idleUntil { list.isShown && (list.adapter as EpisodeAdapter).getItems().size == 2 }
        // Newest first by publication date.
        assertEquals(listOf("Second", "First"), (list.adapter as EpisodeAdapter).getItems().map { (it as Episode).title })
        // An hour and five seconds keeps its zero minutes; under a minute, only seconds are left.
        assertEquals("1h 0m", list.getChildAt(0).requireViewById<TextView>(R.id.detailText).text.toString())
        assertEquals("45s", list.getChildAt(1).requireViewById<TextView>(R.id.detailText).text.toString())

        tabs.getTabAt(1)!!.select()
        // The About tab's body shows the channel description.
        idleUntil { page.findViewById<TextView>(IdRes.bodyText)?.text?.toString() == "About the show." }
    }

    @Test
    fun aFailingFeedShowsTheErrorState() {
        // The details page gets a 500 answer for its feed request.
        server.enqueue(MockResponse().setResponseCode(500))
        val page = openPodcast()

        idleUntil { page.requireViewById<View>(IdRes.stateGroup).visibility == View.VISIBLE }
        // The episode list stays hidden while the error state shows.
        assertEquals(View.GONE, page.requireViewById<View>(IdRes.stateList).visibility)
    }

    @Test
    fun aFavouritePodcastIsListedOnTheFavoritesTabUntilRemovedThere() {
        server.enqueue(MockResponse().setBody(feed))
        // The handler falls through to the superclass, which answers false for this item.
        shadowOf(openPodcast()).clickMenuItem(R.id.action_favorite)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.requireViewById<BottomNavigationView>(IdRes.bottomNavigation).selectedItemId = IdRes.navigationFavorites
        // The Favorites tab's second page holds the podcasts.
        idleUntil { fragments(home.supportFragmentManager).any { it is favorites.FavoriteFragment && it.view != null } }
        // The first pager inside the favourites fragment, moved to its second page.
        pagers(fragments(home.supportFragmentManager).first { it is favorites.FavoriteFragment }.requireView()).first().currentItem = 1
        idleUntil { fragments(home.supportFragmentManager).any { it is ui.favorites.FavoritePodcastFragment && it.isResumed } }
        val favorites = fragments(home.supportFragmentManager).first { it is ui.favorites.FavoritePodcastFragment }
        val list = favorites.requireView().requireViewById<RecyclerView>(IdRes.recyclerView)
        // Exactly the one podcast marked as a favourite.
        idleUntil { list.isShown && list.adapter!!.itemCount == 1 }

        // What the row menu's remove item calls.
        (favorites as PodcastActionListener).onPodcastAction(PodcastMapper.toDomain(podcast))
        // After removal the content group shows and the list is gone.
        idleUntil { favorites.requireView().requireViewById<View>(IdRes.contentGroup).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun aPlayedEpisodeShowsItsPositionOnThePlayer() {
        // The only queued answer, a short silent WAV file, is what the player streams.
        server.enqueue(MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(silentWav())))
        // Waits for the binding made in setUp to give the app's connection its transport controls.
        idleUntil { app.mediaSessionConnection.transportControls != null }
        // The description holds one HTML link, and the audio URL points at the local server.
        val episode = Episode(91, "First", "<a href=\"http://a.test/notes\">Show notes</a>", "", server.url("/1.wav").toString(), Date(0), "", 0, 0,
            PodcastMapper.toDomain(podcast))

        val player = Robolectric.buildActivity(PodcastPlayerActivity::class.java,
            IntentFactory.createPodcastPlayerIntent(app, episode)).setup().get()
        assertEquals("First", player.requireViewById<TextView>(IdRes.trackTitle).text.toString())
        // The duration comes from the served WAV file.
        idleUntil { player.requireViewById<TextView>(IdRes.durationText).text.toString() == "00:10" }
        // The elapsed time moves only as far as the timed audio track shadow lets its head
        // position advance with uptime.
        idleUntil { player.requireViewById<TextView>(IdRes.elapsedTime).text.toString() != "00:00" }

        // The player's menu opens the episode's details, with its own views only, and its share.
        player.requireViewById<View>(R.id.menuButton).performClick()
        // The details screen is built from the intent that the player's menu started.
        val details = Robolectric.buildActivity(EpisodeDetailsActivity::class.java, shadowOf(player).nextStartedActivity).setup().get()
        assertEquals("First", details.requireViewById<TextView>(R.id.textTwo).text.toString())
        assertNull(details.findViewById<View>(R.id.headerImage))
        // The description's own link stays a link.
        val description = details.requireViewById<TextView>(R.id.detailTitle).text as Spanned
        assertEquals(listOf("http://a.test/notes"), description.getSpans(0, description.length, URLSpan::class.java).map { it.url })
        details.requireViewById<View>(R.id.iconEnd).performClick()
        // The started intent is a chooser; the share intent itself is its EXTRA_INTENT.
        val share = shadowOf(details).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text names the podcast and the episode.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Show - First."))
    }
}
