package com.calteto.core.ui.podcastplayer

import app.playback.idleUntil
import app.playback.silentWav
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
import com.calteto.core.domain.Episode
import com.calteto.core.domain.PlayerState
import com.calteto.core.domain.Podcast
import com.calteto.core.service.MediaService
import com.calteto.core.service.ShadowSessionController
import com.calteto.core.service.ShadowSessionService
import com.calteto.core.service.ShadowTimedAudioTrack
import com.calteto.core.service.ShadowTransportControls
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSessionService::class, ShadowSessionController::class, ShadowTransportControls::class,
    ShadowTimedAudioTrack::class])
class PodcastPositionViewModelTest {
    private val server = MockWebServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val service = Robolectric.buildService(MediaService::class.java).create()

    @After
    fun stop() {
        service.destroy()
        server.shutdown()
    }



    @Test
    fun aPlayedEpisodeReportsItsPositionAndDuration() {
        server.enqueue(MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(silentWav())))
        server.start()
        val binder = service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(ComponentName(context, MediaService::class.java), binder)
        val connection = MediaSessionConnection(context)
        idleUntil { connection.transportControls != null }
        val viewModel = PodcastPositionViewModel(context, connection)

        val podcast = Podcast(4, "Artist", "Show", "", "", "", "")
        val episode = Episode(41, "First", "", "", server.url("/1.wav").toString(), Date(0), "", 0, 0, podcast)
        val bundle = Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", PlayerItemFactory.fromEpisode(context, episode)) }
        connection.transportControls!!.sendCustomAction("PREPARE_ACTION", bundle)

        idleUntil { (viewModel.position.value?.currentTrackPosition ?: 0) > 500 }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, viewModel.playbackState.value!!.state)
        assertEquals(10_000L, viewModel.position.value!!.duration)
        assertEquals("First", connection.mediaMetadata.value!!.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals(PlayerState(41, "PODCAST"), PlayerStateStore.loadState(context))
    }
}
