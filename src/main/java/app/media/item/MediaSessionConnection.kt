/*
 * Client side of MediaService: it builds a MediaBrowserCompat that starts connecting as soon as
 * this object is constructed, and once connected makes a MediaControllerCompat from the browser's
 * session token. The controller's callbacks forward playback state and metadata into two LiveData
 * values, which start at defaults and fall back to them whenever the session sends null. On
 * suspension or session destruction the controller is dropped, so transportControls and
 * getController return null until onConnected runs again.
 */
package app.media.item

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.calteto.core.service.MediaService

/**
 * The app-wide client of [MediaService]: connects a [MediaBrowserCompat] once and publishes the
 * session's playback state and metadata.
 */
class MediaSessionConnection(context: Context) {

    /**
     * postValue rather than setValue lets this object be built off the main thread; observers see
     * the default once the main thread processes the post.
     */
    val playbackState = MutableLiveData<PlaybackStateCompat>().apply {
        postValue(MediaSessionDefaults.defaultPlaybackState())
    }

    val mediaMetadata = MutableLiveData<MediaMetadataCompat>().apply {
        postValue(MediaSessionDefaults.defaultMetadata())
    }

    /**
     * Null until the browser is connected to the service.
     */
    val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    private var mediaController: MediaControllerCompat? = null

    private val controllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.postValue(state ?: MediaSessionDefaults.defaultPlaybackState())
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            mediaMetadata.postValue(metadata ?: MediaSessionDefaults.defaultMetadata())
        }

        override fun onSessionDestroyed() {
            // A destroyed session is handled like a suspended connection: the callback is
            // unregistered and the controller cleared.
            connectionCallback.onConnectionSuspended()
        }
    }

    private val connectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // The browser's session token is read only here, once the connection is up.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(controllerCallback)
            }
        }

        override fun onConnectionSuspended() {
            mediaController?.unregisterCallback(controllerCallback)
            mediaController = null
        }
    }

    /**
     * Declared after both callbacks because Kotlin initializes properties in declaration order and
     * the browser takes connectionCallback at construction; declared above them, it would receive
     * null. onConnected can read this property because it runs only after connect() has returned
     * and the property is set.
     */
    private val mediaBrowser: MediaBrowserCompat = MediaBrowserCompat(
        context,
        ComponentName(context, MediaService::class.java),
        connectionCallback,
        null
    ).apply { connect() }

    /**
     * Null both before the first connection and after a suspension.
     */
    fun getController(): MediaControllerCompat? = mediaController
}
