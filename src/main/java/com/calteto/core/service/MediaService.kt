package com.calteto.core.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerNotificationManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.media.item.ItemType
import app.media.item.MediaNotificationManager
import app.media.item.PackageValidator
import app.media.item.PlayerItem
import app.media.item.PlayerItemFactory
import playlist.PlaylistParser
import app.startup.XmlResources
import app.startup.AppStrings
import app.media.item.PlayerStateStore
import java.util.ArrayDeque

/**
 * The entry point MediaBrowserService.
 *
 *
 * This class handles playback and browsing requests.
 *
 *
 * Requests from the client UI are sent through a [MediaSessionCompat] connected to the service.
 */
@UnstableApi class MediaService : MediaBrowserServiceCompat() {
    /**
     * The service scope is a single Job. If any children of this job fail, it will cause this job to
     * fail and all its children to be cancelled automatically. This scope is cancelled in
     * [onDestroy].
     *
     * By specifying the [Dispatchers.Main dispatcher], all child coroutines of this [serviceScope]
     * will run in the main thread.
     *
     * @property serviceJob handles all coroutines started by this class's [serviceScope].
     * @property serviceScope A scope on the main thread that handles all coroutines started by this class.
     */
    private val serviceJob: CompletableJob = Job()
    /**
     * The coroutines run on the main thread, so loadQueue can call the player directly.
     */
    private val serviceScope: CoroutineScope = CoroutineScope(Dispatchers.Main + serviceJob)

    /**
     * See: [ExoPlayer.Builder.setAudioAttributes].
     */
    private val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * This is the actual media player that plays the radio service.
     * We want to use the same instance to play stream and podcasts.
     */
    private val player: ExoPlayer by lazy {
        // The player is built lazily, so playerListener, declared further down, is initialised
        // before it is added. onCreate first touches it on the main thread, and that thread must
        // then be used for every player call.
        val p = ExoPlayer.Builder(this).build()
        // true lets the player request and give up audio focus by itself.
        p.setAudioAttributes(audioAttributes, true)
        p.setHandleAudioBecomingNoisy(true)
        // Holds the CPU and Wi-Fi awake during playback so network streams keep loading with the
        // screen off.
        p.setWakeMode(C.WAKE_MODE_NETWORK)
        p.addListener(playerListener)
        p
    }

    /**
     * The [MediaSessionCompat] represents the player to the world.
     */
    private lateinit var mediaSession: MediaSessionCompat

    /**
     * In order to keep the media always available [MediaNotificationManager] is used to create
     * an ongoing foreground notification.
     */
    private lateinit var notificationManager: MediaNotificationManager

    /**
     * Decides which external clients ([MediaBrowserCompat]) get the browsable root.
     */
    private lateinit var packageValidator: PackageValidator

    /**
     * The currently playing item.
     */
    private var currentItem: PlayerItem? = null

    /**
     * Current queue when playing a playlist
     */
    private var queueIndex = 0
    /**
     * currentUrl is the entry of queue at queueIndex that startPlayback loads.
     */
    private var currentUrl: String? = null
    private val queue = ArrayList<String>()
    /**
     * URLs still to be parsed, in order, when the current playlist fails.
     */
    private val pendingQueue = ArrayDeque<String>()

    /**
     * Flag indicating whether the service runs in the foreground.
     */
    private var isForeground = false

    override fun onCreate() {
        super.onCreate()

        // Build a PendingIntent that can be used to launch the UI.
        val sessionActivityIntent = packageManager?.getLaunchIntentForPackage(packageName)?.let {
            // FLAG_IMMUTABLE exists from API 23 and is required for PendingIntents from API 31.
            PendingIntent.getActivity(this, 0, it, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // Create a new MediaSession.
        mediaSession = MediaSessionCompat(this, TAG)
            .apply {
                setSessionActivity(sessionActivityIntent)
                setCallback(sessionCallback)
                // Enable callbacks from MediaButtons and TransportControls.
                isActive = true
            }

        /**
         * In order for [MediaBrowserCompat.ConnectionCallback.onConnected] to be called,
         * a [MediaSessionCompat.Token] needs to be set on the [MediaBrowserServiceCompat].
         */
        sessionToken = mediaSession.sessionToken

        // Show the playback notification and let the service react to its changes.
        notificationManager = MediaNotificationManager(
            this,
            mediaSession.sessionToken,
            ServiceNotificationListener()
        )
        // The notification gets the forwarding player, so its buttons go through stopPlayback,
        // pausePlayback and startPlayback and keep the session state in step with the player.
        notificationManager.showNotification(ForwardingMediaPlayer(player))
        packageValidator = PackageValidator(this, XmlResources.allowedCallers)
    }

    /**
     * Sets the playback state of the session without a known position.
     */
    private fun setPlaybackState(state: Int) = setPlaybackStateWithPosition(state, -1)

    private fun setPlaybackStateWithPosition(state: Int, currentTrackPosition: Long) {
        // Offer pause while playing, play otherwise; outside of playback the artist is reset
        val actions = if (state == PlaybackStateCompat.STATE_PLAYING) {
            PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE
        } else {
            // An empty name makes updateArtist fall back to the current item's description, so
            // leaving playback restores the item text.
            updateArtist("")
            PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY
        }

        val stateBuilder = PlaybackStateCompat.Builder()
            .setActions(actions)
            .setState(state, currentTrackPosition, 1f)

        val playbackState = stateBuilder.build()
        mediaSession.setPlaybackState(playbackState)
    }

    private val sessionCallback: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {
        override fun onCustomAction(action: String?, extras: Bundle?) {
            if (action == "PREPARE_ACTION") {
                val item: PlayerItem?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    item = extras?.getParcelable("INTENT_MEDIA_ITEM", PlayerItem::class.java)
                } else {
                    @Suppress("DEPRECATION") item = extras?.getParcelable("INTENT_MEDIA_ITEM")
                }
                item?.run {
                    // Only a ready, non-playing podcast whose id matches the stored state is
                    // resumed in place. Anything else, including every non-podcast item, is
                    // stopped and loaded again from its URLs.
                    if (player.isPlaying || player.playbackState != Player.STATE_READY || PlayerStateStore.loadState(applicationContext).id != id || type != ItemType.PODCAST) {
                        player.stop()
                        currentItem = item
                        // The state is saved before loading so that startPlayback and the next
                        // prepare request can compare ids against this item.
                        PlayerStateStore.saveState(applicationContext, item)
                        setPlaybackState(PlaybackStateCompat.STATE_BUFFERING)
                        serviceScope.launch {
                            mediaSession.setMetadata((MediaMetadataCompat.Builder().apply {
                                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.id.toString())
                                putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
                                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.description)

                                // A large version of the icon for the session's metadata.
                                putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, PlayerItemFactory.loadArtwork(applicationContext, item))
                            }).build())

                            // pendingQueue holds the item's URLs as fallbacks. loadQueue takes
                            // them one at a time until one yields a non-empty playlist.
                            pendingQueue.clear()
                            pendingQueue.addAll(item.urls)
                            loadQueue()
                        }
                    } else {
                        // The same podcast is already prepared, just resume it
                        player.play()
                    }
                }
            }
        }

        override fun onPlay() {
            startPlayback()
        }

        override fun onPause() {
            pausePlayback()
        }

        override fun onStop() {
            stopPlayback()
        }

        override fun onSeekTo(pos: Long) {
            // With no known session state, the seek is reported as playing.
            val state =
                mediaSession.controller?.playbackState?.state ?: PlaybackStateCompat.STATE_PLAYING
            setPlaybackStateWithPosition(state, pos)
            player.seekTo(pos)
        }
    }

    private fun updateArtist(artistName: String?) {
        mediaSession.controller?.metadata?.let { currentMetadata ->
            val artist = if (artistName.isNullOrEmpty()) currentItem?.description else artistName
            val newMetadata = MediaMetadataCompat.Builder(currentMetadata)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .build()
            mediaSession.setMetadata(newMetadata)
        }
    }

    private fun stopPlayback() {
        setPlaybackState(PlaybackStateCompat.STATE_STOPPED)
        player.stop()
    }

    private fun pausePlayback() {
        setPlaybackStateWithPosition(PlaybackStateCompat.STATE_PAUSED, player.currentPosition)
        player.pause()
    }

    private fun startPlayback() {
        // Resuming a ready podcast keeps its media source and position. Rebuilding the source
        // below would start it from the beginning.
        if (!player.isPlaying && player.playbackState == Player.STATE_READY) {
            currentItem?.run {
                if (PlayerStateStore.loadState(applicationContext).id == id && type == ItemType.PODCAST) {
                    player.play()
                    return
                }
            }
        }

        setPlaybackState(PlaybackStateCompat.STATE_BUFFERING)

        currentUrl?.let { url ->
            val userAgent = Util.getUserAgent(applicationContext, "ExoPlayer")
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setAllowCrossProtocolRedirects(true)

            val dataSourceFactory = DefaultDataSource.Factory(applicationContext, httpDataSourceFactory)

            val uri = Uri.parse(url)
            val mediaItem = MediaItem.fromUri(uri)

            // Create the item
            val mediaSource: BaseMediaSource = when (Util.inferContentType(uri)) {
                C.TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                C.TYPE_SS -> SsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                // RTSP uses its own transport, so it does not take the HTTP data source factory.
                C.TYPE_RTSP -> RtspMediaSource.Factory().createMediaSource(mediaItem)
                C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                else -> {
                    AppLogger.logError(null, "onPlay error with unknown content type: $uri")
                    return
                }
            }

            // Play
            player.setMediaSource(mediaSource)
            player.prepare()
            player.play()
        }
    }

    override fun onDestroy() {
        // The session is deactivated before release so controllers stop sending commands to it.
        mediaSession.isActive = false
        mediaSession.release()

        // Cancel coroutines when the service is going away
        serviceJob.cancel()

        // Free ExoPlayer resources.
        player.removeListener(playerListener)
        player.release()
        super.onDestroy()
    }

    /**
     * Callbacks for the [PlayerNotificationManager] that move the service into and out of
     * the foreground.
     */
    private inner class ServiceNotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int, notification: Notification, ongoing: Boolean
        ) {
            // isForeground stops a repeat start on every notification update. Starting the service
            // first keeps it running after clients unbind, before it is promoted with
            // startForeground.
            if (ongoing && !isForeground) {
                try {
                    ContextCompat.startForegroundService(
                        applicationContext, Intent(
                            applicationContext, this@MediaService::class.java
                        )
                    )
                    startForeground(notificationId, notification)
                    isForeground = true
                } catch (e: Exception) {
                    AppLogger.logError(e, "Error starting foreground service")
                }
            }
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The notification is removed and the service stops itself; only an ongoing
                // notification brings it back to the foreground.
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION") stopForeground(true)
            }
            isForeground = false
            stopSelf()
        }
    }

    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING, Player.STATE_READY -> {
                    notificationManager.showNotification(ForwardingMediaPlayer(player))
                }
                Player.STATE_IDLE, Player.STATE_ENDED -> {
                    notificationManager.hideNotification()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // The position is read before any state change and reported with the new state.
            val pos = player.currentPosition
            if (isPlaying) {
                setPlaybackStateWithPosition(PlaybackStateCompat.STATE_PLAYING, pos)
                // Update duration
                if (currentItem?.type == ItemType.PODCAST) {
                    mediaSession.controller?.apply {
                        metadata?.also { metadata ->
                            val builder = MediaMetadataCompat.Builder(metadata)
                            // The duration is added once playback runs, because the player reports
                            // it only after the source is prepared. It is set for podcasts only.
                            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration)
                            mediaSession.setMetadata(builder.build())
                        }
                    }
                }
            } else if (mediaSession.controller?.playbackState?.state != PlaybackStateCompat.STATE_STOPPED) {
                // A stop keeps its state; a player that waits for data is buffering, not paused.
                val state = if (player.playbackState == Player.STATE_BUFFERING) PlaybackStateCompat.STATE_BUFFERING else PlaybackStateCompat.STATE_PAUSED
                setPlaybackStateWithPosition(state, pos)
            }
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            mediaSession.controller?.apply {
                when (playbackState?.state ?: PlaybackStateCompat.STATE_NONE) {
                    PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                        // Update metadata
                        mediaMetadata.title?.also {
                            // For streams, the title in the player's metadata is shown as the
                            // artist line while playing or buffering.
                            updateArtist(it as String)
                        }
                    }
                }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (!playWhenReady) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // DETACH drops foreground status but leaves the notification shown and
                    // dismissible while playback is paused.
                    stopForeground(STOP_FOREGROUND_DETACH)
                } else {
                    @Suppress("DEPRECATION") stopForeground(false)
                }
                isForeground = false
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // On an error, the next entry of the current playlist is tried first. Once the
            // playlist is used up, the next pending URL is parsed.
            if (queueIndex < queue.size - 1) {
                queueIndex++
                currentUrl = queue[queueIndex]
                startPlayback()
            } else {
                serviceScope.launch {
                    loadQueue()
                }
            }
        }
    }

    /**
     * if the user swipes the app's task from Android's recent-task-switcher, we stop the current playback
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopPlayback()
    }

    override fun onGetRoot(
        clientPackageName: String, clientUid: Int, rootHints: Bundle?
    ): BrowserRoot? {
        // Allow the user to connect if its a valid package
        return if (packageValidator.isAllowed(clientPackageName, clientUid)) {
            // Allowed packages get a browsable root id; others get a separate empty root id.
            BrowserRoot("__ROOT__", null)
        } else {
            // Unknown packages only get an empty root
            BrowserRoot("__EMPTY_ROOT__", null)
        }
    }

    override fun onLoadChildren(
        parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        // Every parent, including the root, returns an empty list, so browsing shows nothing.
        result.sendResult(ArrayList<MediaBrowserCompat.MediaItem>())
    }

    /**
     * Load queue of current selected element.
     */
    private suspend fun loadQueue() {
        try {
            // pop throws NoSuchElementException once every URL has been tried. The catch below
            // turns that into the loading-error toast and a stop.
            val url = pendingQueue.pop()
            val loadPlaylist = PlaylistParser.loadPlaylist(url)
            if (loadPlaylist.isNotEmpty()) {
                // A new playlist replaces the old one and playback restarts at its first entry.
                queue.clear()
                queue.addAll(loadPlaylist)
                queueIndex = 0
                currentUrl = queue[0]
                startPlayback()
            } else {
                // Try next
                loadQueue()
            }
        } catch (e: Exception) {
            Toast.makeText(
                applicationContext, getString(AppStrings.loadingError), Toast.LENGTH_SHORT
            ).show()
            stopPlayback()
        }
    }

    private inner class ForwardingMediaPlayer(player: ExoPlayer) : ForwardingPlayer(player) {
        override fun stop() {
            stopPlayback()
        }

        override fun pause() {
            pausePlayback()
        }

        override fun play() {
            startPlayback()
        }
    }

    companion object {
        private val TAG = MediaService::class.java.simpleName
    }
}
