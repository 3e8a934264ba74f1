/*
 * Exposes player state, playback state and media metadata as LiveData for a media UI. Construction
 * seeds all three from PlayerStateStore and MediaSessionDefaults. It then mirrors the connection's
 * playbackState and mediaMetadata through forever-observers and reloads player state whenever any
 * default shared preference changes. onCleared undoes all three registrations.
 */
package media.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import app.media.item.PlayerStateStore
import app.media.item.MediaSessionConnection
import app.media.item.MediaSessionDefaults
import com.calteto.core.domain.PlayerState

abstract class MediaSessionViewModel(
    context: Context,
    open val mediaSessionConnection: MediaSessionConnection
) : ViewModel() {

    // live data
    private val playerStateData = MutableLiveData<PlayerState>()
    val playerState: LiveData<PlayerState> = playerStateData
    private val playbackStateData = MutableLiveData<PlaybackStateCompat>()
    val playbackState: LiveData<PlaybackStateCompat> = playbackStateData
    private val mediaMetadataData = MutableLiveData<MediaMetadataCompat>()
    val mediaMetadata: LiveData<MediaMetadataCompat> = mediaMetadataData

    // observer
    private val playbackStateObserver = Observer<PlaybackStateCompat> { playbackState ->
        playbackStateData.postValue(playbackState)
    }
    private val mediaMetadataObserver = Observer<MediaMetadataCompat> { mediaMetadata ->
        mediaMetadataData.postValue(mediaMetadata)
    }

    // listener
    private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        playerStateData.postValue(PlayerStateStore.loadState(context))
    }

    // variable
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    init {
        // Values are posted, not set. If the connection already holds a value, observeForever
        // below delivers it at once, and its post replaces the pending default.
        playerStateData.postValue(PlayerStateStore.loadState(context))
        playbackStateData.postValue(MediaSessionDefaults.defaultPlaybackState())
        mediaMetadataData.postValue(MediaSessionDefaults.defaultMetadata())

        // watch for media player item change
        mediaSessionConnection.playbackState.observeForever(playbackStateObserver)
        mediaSessionConnection.mediaMetadata.observeForever(mediaMetadataObserver)

        // watch for preference changes
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onCleared() {
        super.onCleared()
        // Reverses every registration made in init; otherwise the connection and the preferences
        // would keep this ViewModel reachable.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        mediaSessionConnection.playbackState.removeObserver(playbackStateObserver)
        mediaSessionConnection.mediaMetadata.removeObserver(mediaMetadataObserver)
    }
}
