package com.calteto.core.service

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import app.analytics2.PlayerStateStore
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSessionService::class, ShadowSessionController::class, ShadowTransportControls::class])
class MediaServiceTest {
    private val server = MockWebServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val service = Robolectric.buildService(MediaService::class.java).create()
    private lateinit var connection: MediaSessionConnection

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/radio.pls" -> MockResponse().setBody("[playlist]\nFile1=${server.url("/live.wav")}\n")
                "/live.wav" -> MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(wav()))
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The media browser binds to the service; Robolectric hands it the service's binder.
        val binder = service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(ComponentName(context, MediaService::class.java), binder)
        connection = MediaSessionConnection(context)
        waitFor { connection.transportControls != null }
    }

    @After
    fun stop() {
        service.destroy()
        server.shutdown()
    }

    /** Ten seconds of 8 kHz 16-bit mono silence. */
    private fun wav(): ByteArray {
        val data = 8000 * 2 * 10
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        return header.array() + ByteArray(data)
    }

    /** ExoPlayer's playback thread runs in real time: idle the main looper until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun state() = connection.playbackState.value?.state

    private fun prepare(radio: Radio) {
        val bundle = Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", PlayerItemFactory.fromRadio(context, radio)) }
        connection.transportControls!!.sendCustomAction("PREPARE_ACTION", bundle)
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
    }

    @Test
    fun preparedRadioPlaysFromItsPlaylist() {
        prepare(Radio(7, "Jazz Live", "Smooth", "radio_1", listOf(Stream(server.url("/radio.pls").toString(), 1)), false))

        assertEquals("Jazz Live", connection.mediaMetadata.value?.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        val notifications = context.getSystemService(NotificationManager::class.java)
        assertTrue(shadowOf(notifications).allNotifications.isNotEmpty())
        assertEquals(PlayerState(7, "RADIO"), PlayerStateStore.loadState(context))
        assertEquals(listOf("/radio.pls", "/live.wav"), List(server.requestCount) { server.takeRequest().path })
    }

    @Test
    fun deadFirstUrlFallsThroughToTheNext() {
        val streams = listOf(Stream(server.url("/dead.mp3").toString(), 1), Stream(server.url("/radio.pls").toString(), 1))
        prepare(Radio(8, "Rock", "", "", streams, false))

        // The player retries the dead stream a few times before it gives up on it.
        assertEquals(listOf("/dead.mp3", "/radio.pls", "/live.wav"), List(server.requestCount) { server.takeRequest().path }.distinct())
    }

    @Test
    fun transportControlsPauseAndPlay() {
        prepare(Radio(9, "News", "", "", listOf(Stream(server.url("/live.wav").toString(), 1)), false))

        connection.transportControls!!.pause()
        waitFor { state() == PlaybackStateCompat.STATE_PAUSED }
        connection.transportControls!!.play()
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
    }
}
