/*
 * Plays radios through MediaService in Robolectric, with a MockWebServer serving a one-entry
 * playlist, a silent WAV and 404 for every other path. Before each test the service is created and
 * its browser binder registered for its component. A MediaSessionConnection is awaited until
 * transport controls exist, and a controller callback sets played once any PLAYING state is
 * reported. prepare sends the custom prepare action with a media item and waits for that flag.
 * Each test destroys the service and shuts the server down afterwards.
 */
package com.calteto.core.service

import app.playback.idleUntil
import app.playback.silentWav
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import app.media.item.PlayerStateStore
import app.media.item.MediaSessionConnection
import app.media.item.PlayerItemFactory
import com.calteto.core.domain.PlayerState
import com.calteto.core.domain.Radio
import com.calteto.core.domain.Stream
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSessionService::class, ShadowSessionController::class, ShadowTransportControls::class,
    ShadowTimedAudioTrack::class])
class MediaServiceTest {
    private val server = MockWebServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so every test gets its own created service.
     */
    private val service = Robolectric.buildService(MediaService::class.java).create()
    private lateinit var connection: MediaSessionConnection

    // The local stream ends within a few frames of the player's clock, so its PLAYING state can be
    // gone by the next check: the session's callbacks record that it played.
    private var played = false

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            // The playlist's File1 entry points back at this server's /live.wav. Playing
            // /radio.pls therefore leads to exactly those two requests.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/radio.pls" -> MockResponse().setBody("[playlist]\nFile1=${server.url("/live.wav")}\n")
                "/live.wav" -> MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(silentWav()))
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The media browser binds to the service; Robolectric hands it the service's binder.
        val binder = service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        // The binder is registered on the application's shadow for the service's component, so the
        // connection's bind receives it.
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(ComponentName(context, MediaService::class.java), binder)
        connection = MediaSessionConnection(context)
        // getController()!! on the next line throws unless the connection has finished connecting,
        // so this wait comes first.
        idleUntil { connection.transportControls != null }
        connection.getController()!!.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                // This only ever sets played from false to true. Tests that need a fresh signal
                // reset it themselves.
                played = played || state?.state == PlaybackStateCompat.STATE_PLAYING
            }
        })
    }

    @After
    fun stop() {
        service.destroy()
        server.shutdown()
    }



    /**
     * This returns null until the session has reported a playback state.
     */
    private fun state() = connection.playbackState.value?.state

    private fun prepare(radio: Radio) {
        // The media item built from the radio travels to the service as a parcelable extra of the
        // custom action.
        val bundle = Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", PlayerItemFactory.fromRadio(context, radio)) }
        connection.transportControls!!.sendCustomAction("PREPARE_ACTION", bundle)
        idleUntil { played }
    }

    @Test
    fun preparedRadioPlaysFromItsPlaylist() {
        prepare(Radio(7, "Jazz Live", "Smooth", "radio_1", listOf(Stream(server.url("/radio.pls").toString(), 1)), false))

        assertEquals("Jazz Live", connection.mediaMetadata.value?.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        val notifications = context.getSystemService(NotificationManager::class.java)
        assertTrue(shadowOf(notifications).allNotifications.isNotEmpty())
        assertEquals(PlayerState(7, "RADIO"), PlayerStateStore.loadState(context))
        // requestCount covers every request, and takeRequest returns them in order. The exact list
        // means the playlist and the WAV were each fetched once and nothing else was asked for.
        assertEquals(listOf("/radio.pls", "/live.wav"), List(server.requestCount) { server.takeRequest().path })
    }

    @Test
    fun deadFirstUrlFallsThroughToTheNext() {
        // The first URL hits the server's 404 branch, so playback can only start from the
        // playlist.
        val streams = listOf(Stream(server.url("/dead.mp3").toString(), 1), Stream(server.url("/radio.pls").toString(), 1))
        prepare(Radio(8, "Rock", "", "", streams, false))

        // The player retries the dead stream a few times before it gives up on it.
        assertEquals(listOf("/dead.mp3", "/radio.pls", "/live.wav"), List(server.requestCount) { server.takeRequest().path }.distinct())
    }

    @Test
    fun transportControlsPauseAndPlay() {
        prepare(Radio(9, "News", "", "", listOf(Stream(server.url("/live.wav").toString(), 1)), false))

        connection.transportControls!!.pause()
        idleUntil { state() == PlaybackStateCompat.STATE_PAUSED }
        // Clearing the flag before play() makes the next wait need a new PLAYING report, not the
        // one from prepare.
        played = false
        connection.transportControls!!.play()
        idleUntil { played }
    }
}
