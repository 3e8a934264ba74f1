/*
 * Exercises the radio player, the home screen's mini player, the Favorites tab and the recent
 * radios against a real MediaService and a MockWebServer that answers every request with a silent
 * WAV. JUnit builds a new instance per test, so init creates a fresh service and binds it before
 * any looper runs. start() then serves audio, reports an online Wi-Fi network, waits for seeding
 * and the media controller, and points a copy of radio 1 at the local server. The tests share the
 * app's repositories, its media session connection, the default preferences and the database, and
 * poll with idleUntil rather than fixed waits.
 */
package com.calteto.core.ui.radioplayer

import app.playback.idleUntil
import app.playback.silentWav
import app.startup.awaitStartSeeding
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.util.IntentFactory
import app.media.data.RadioActionRepository
import app.media.item.PlayerStateStore
import app.db.entity.EpisodeEntity
import app.db.entity.PodcastEntity
import app.startup.App
import app.startup.AppStrings
import app.startup.IdRes
import app.startup.R
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.domain.PlayerState
import com.calteto.core.domain.Radio
import com.calteto.core.domain.Stream
import com.calteto.core.service.MediaService
import com.calteto.core.service.ShadowSessionController
import com.calteto.core.service.ShadowSessionService
import com.calteto.core.service.ShadowTransportControls
import com.calteto.core.ui.home.HomeActivity
import com.calteto.core.ui.recentradios.RecentRadiosActivity
import com.calteto.core.ui.recentradios.RecentRadiosFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import favorites.FavoriteRadioFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.util.Date

/**
 * The radio player, the Favorites tab and the recent radios, started as the user starts them, with
 * the real media service playing a stream from a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSessionService::class, ShadowSessionController::class, ShadowTransportControls::class])
class RadioScreensTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Started in start() and shut down in stop(), so each test instance has its own server on its
     * own port.
     */
    private val server = MockWebServer()
    private val service = Robolectric.buildService(MediaService::class.java)
    /**
     * Read for play counts and favourites, written by the episode test, and closed in stop().
     */
    private val database = AppDatabase.buildDatabase(app)
    /**
     * Set in start() to the seeded radio with id 1, its streams replaced by one on the local
     * server; openPlayer and the assertions use this value.
     */
    private lateinit var radio: Radio

    // The local stream ends within a few frames of the player's clock, so its PLAYING state can be
    // gone by the next check: the session's callbacks record that it played.
    private var played = false

    init {
        // The app's media browser binds to the service when the main looper first runs: Robolectric hands it the
        // service's binder, read once the service is created.
        val binder = object : Binder() {
            // The interface is looked up on each call, so onBind runs only after service.create()
            // below has run.
            override fun queryLocalInterface(descriptor: String) =
                service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))!!.queryLocalInterface(descriptor)
        }
        // From here a bindService call for MediaService is answered with this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java), binder)
        service.create()
    }

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            // Every path gets the same WAV, so the stream path used in start() only has to be a
            // URL on this server.
            override fun dispatch(request: RecordedRequest) = MockResponse().setHeader("Content-Type", "audio/wav")
                .setBody(Buffer().write(silentWav()))
        }
        server.start()
        // A device online: the player plays only with a network that reaches the internet.
        online(NetworkCapabilities.TRANSPORT_WIFI)
        awaitStartSeeding()
        // The first start seeds the radios; the seeded streams point elsewhere, so this one plays the local server.
        idleUntil { app.mediaSessionConnection.transportControls != null && runBlocking { app.radioRepository.getRadioById(1) } != null }
        radio = runBlocking { app.radioRepository.getRadioById(1) }!!.copy(streams = listOf(Stream(server.url("/live.wav").toString(), 1)))
        // Registered on the controller the app itself uses, so it sees the states that the
        // player's clicks cause.
        app.mediaSessionConnection.getController()!!.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                // Latches: after one PLAYING state, later PAUSED or STOPPED states leave it true
                // for the rest of the test.
                played = played || state?.state == PlaybackStateCompat.STATE_PLAYING
            }
        })
    }

    @After
    fun stop() {
        service.destroy()
        server.shutdown()
        database.close()
    }



    /**
     * Replaces the active network's capabilities with internet access over a single transport; for
     * example, TRANSPORT_CELLULAR keeps the device online but off Wi-Fi.
     */
    private fun online(transport: Int) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(transport)
        })
    }

    /**
     * Returns an editor rather than the preferences, so each caller must commit() before the app
     * can see its puts.
     */
    private fun settings() = PreferenceManager.getDefaultSharedPreferences(app).edit()

    private fun openPlayer() = Robolectric.buildActivity(RadioPlayerActivity::class.java,
        IntentFactory.createRadioPlayerIntent(app, radio)).setup().get()

    /**
     * Null while the radio has no action row, as after a refused start; otherwise the number of
     * plays counted for it.
     */
    private fun plays() = runBlocking { database.radioActionDao.findById(radio.id) }?.amountTimesPlayed

    /**
     * Reads only the rows currently attached, in screen order, so callers first wait for the
     * expected childCount.
     */
    private fun titles(list: RecyclerView, id: Int) = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(id).text.toString() }

    @Test
    fun anOpenedRadioPlaysAndCountsOnePlay() {
        // Opening the player is enough to start playback; play is never clicked.
        openPlayer()
        idleUntil { played }
        assertEquals(1, plays())
    }

    @Test
    fun wifiOnlyStreamingRefusesToPlayOffWifiAndPlaysOnWifi() {
        // With preference_wifi on and the network switched to cellular just below, opening the
        // player must refuse to stream.
        settings().putBoolean("preference_wifi", true).commit()
        online(NetworkCapabilities.TRANSPORT_CELLULAR)
        val player = openPlayer()
        // The refusal shows as a toast with the premiumRequired string, and plays() stays null
        // because nothing was recorded.
        assertEquals(app.getString(AppStrings.premiumRequired), ShadowToast.getTextOfLatestToast())
        assertNull(plays())

        online(NetworkCapabilities.TRANSPORT_WIFI)
        // Back on Wi-Fi, the play button retries the same radio in the player that is already
        // open.
        player.requireViewById<View>(R.id.playButton).performClick()
        idleUntil { played }
        assertEquals(1, plays())
    }

    @Test
    fun onAFreshInstallTheMiniPlayerPlaysTheRadioItShowsAndQuickPlayStartsItWhenTheAppOpens() {
        val shown = runBlocking { app.radioRepository.getFirstRadio() }!!
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val title = home.requireViewById<TextView>(IdRes.playerTitle)
        idleUntil { title.isShown && title.text.toString() == shown.title }
        home.requireViewById<View>(IdRes.playerPlayButton).performClick()
        // The click stores the shown radio as a PlayerState of type "RADIO".
        idleUntil { PlayerStateStore.loadState(app) == PlayerState(shown.id, "RADIO") }

        // clear() drops every default preference before quick play is turned on; the wait below
        // then expects the same radio state once a new home screen opens.
        settings().clear().putBoolean("preference_quick_play", true).commit()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        idleUntil { PlayerStateStore.loadState(app) == PlayerState(shown.id, "RADIO") }
    }

    @Test
    fun theMiniPlayerShowsThePlayingRadioAndATapOpensItsPlayer() {
        openPlayer()
        idleUntil { played }

        // Opened after the radio has played, so the mini player should show that radio rather than
        // the first seeded one.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val title = home.requireViewById<TextView>(IdRes.playerTitle)
        idleUntil { title.isShown && title.text.toString() == radio.title }
        home.requireViewById<View>(IdRes.playerPlayButton).performClick()
        // The mini player's play button toggles: with the radio playing, a click pauses it.
        idleUntil { app.mediaSessionConnection.playbackState.value?.state == PlaybackStateCompat.STATE_PAUSED }
        home.requireViewById<View>(IdRes.playerContainer).performClick()
        // nextStartedActivity takes the container click's intent off the shadow's queue.
        assertEquals(RadioPlayerActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun theMiniPlayerShowsAnEpisodeAfterARadioWithTheEpisodesOwnDescription() {
        val shown = runBlocking { app.radioRepository.getFirstRadio() }!!
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val title = home.get().requireViewById<TextView>(IdRes.playerTitle)
        idleUntil { title.isShown && title.text.toString() == shown.title }

        runBlocking(Dispatchers.IO) {
            database.podcastDao.ensureInserted(PodcastEntity(9, "Artist", "Show", "", "", "", "Artist Show", 9, "", false))
            database.episodeDao.ensureInserted(EpisodeEntity(91, "First", "", "", "http://a.test/1.mp3", Date(0), "", 0, 0, 9))
        }
        // Writing the player state keys into the default preferences is enough for the home screen
        // that is already open to switch its mini player to episode 91.
        settings().putLong("PLAYER_STATE_MANAGER_KEY_ID", 91).putString("PLAYER_STATE_MANAGER_KEY_TYPE", "PODCAST").commit()
        idleUntil { title.text.toString() == "First" }
        // Stream metadata without an artist leaves the episode's podcast under its title.
        app.mediaSessionConnection.mediaMetadata.postValue(MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "First").build())
        // postValue delivers on the main thread, so the looper is drained before the description
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The text comes from the inserted podcast, because the metadata carried only a title.
        assertEquals("Show", home.get().requireViewById<TextView>(IdRes.playerDescription).text.toString())
    }

    @Test
    fun aFavouriteFromThePlayerIsOnTheFavoritesTabUntilRemovedThere() {
        // Here the repeatButton is what marks the radio as a favourite, as the wait on isFavorite
        // shows.
        openPlayer().requireViewById<View>(R.id.repeatButton).performClick()
        idleUntil { runBlocking { database.radioActionDao.findById(radio.id) }?.isFavorite == true }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.requireViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationFavorites
        // The Favorites pages are child fragments that appear only after the tab's own fragment is
        // set up, so the test waits for them before picking one.
        idleUntil { home.supportFragmentManager.findFragmentByTag("FAVORITES_FRAGMENT_TAG")?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val page = home.supportFragmentManager.findFragmentByTag("FAVORITES_FRAGMENT_TAG")!!.childFragmentManager.fragments
            .filterIsInstance<FavoriteRadioFragment>().single()
        val list = page.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount > 0 }
        // Only the favourite just added is listed, its title in the subtitle view.
        assertEquals(listOf(radio.title), titles(list, R.id.subtitle))
        // A tap while the list is being replaced has no row and is ignored.
        list.adapter!!.notifyDataSetChanged()
        list.getChildAt(0).performClick()

        // What the row menu's remove item reports.
        page.onRadioAction(radio)
        idleUntil { page.requireView().requireViewById<View>(R.id.contentGroup).visibility == View.VISIBLE }
    }

    @Test
    fun thePlayedRadioIsFirstInRecentsUntilRemovedThere() {
        // An action is recorded for radio 2 first, so the recents hold two radios once radio 1
        // plays.
        runBlocking { RadioActionRepository(database.radioActionDao, Dispatchers.IO).updateAction(2) }
        val player = openPlayer()
        idleUntil { plays() == 1 }

        player.requireViewById<View>(R.id.menuButton).performClick()
        // The recents screen is built from the intent the menu button started, so the test opens
        // exactly what the player asked for.
        val recents = Robolectric.buildActivity(RecentRadiosActivity::class.java, shadowOf(player).nextStartedActivity).setup().get()
        val list = recents.requireViewById<RecyclerView>(R.id.recycleView)
        idleUntil { list.childCount == 2 }
        // The radio played last comes first, ahead of radio 2.
        assertEquals(radio.title, titles(list, R.id.subtitleText).first())

        (recents.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as RecentRadiosFragment).onRadioAction(radio)
        idleUntil { list.childCount == 1 }
        assertEquals(listOf(runBlocking { app.radioRepository.getRadioById(2) }!!.title), titles(list, R.id.subtitleText))
    }
}
