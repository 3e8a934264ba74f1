/*
 * Plays one podcast episode through the media session and mirrors that session on screen. onCreate
 * reads the Episode from the intent, fills the views, and sends a prepare action unless that
 * episode is already playing. The view model's playbackState drives the spinner, the play icon and
 * what a click does. Its position drives the time labels and the seek bar, except while the seek
 * bar listener holds seeking true. mediaSessionConnection is filled by the base class's inject()
 * when the context becomes available, so it is ready before onCreate reads it.
 */
package com.calteto.core.ui.podcastplayer

import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvents
import app.media.item.PlayerStateStore
import app.util.IntentFactory
import app.media.item.ItemType
import app.media.item.MediaSessionConnection
import app.media.item.PlayerItemFactory
import app.startup.DrawableResources
import app.ui.binding.PlayerBinding
import com.bumptech.glide.Glide
import com.calteto.core.domain.Episode
import com.calteto.core.ui.podcastplayer.PodcastPositionViewModel.PodcastTrackInfo

/**
 * The podcast player: plays the episode it was given through the media session and shows its
 * title, podcast, artwork, position and duration, with play/pause, seek and the episode details.
 */
class PodcastPlayerActivity : BaseActivity() {

    lateinit var mediaSessionConnection: MediaSessionConnection

    private lateinit var binding: PlayerBinding
    private val viewModel: PodcastPositionViewModel by viewModels()

    /**
     * Null when the intent has no episode. Then nothing is shown or prepared, and a play click
     * outside playing or buffering does nothing.
     */
    private var episode: Episode? = null

    /**
     * True while the user drags the seek bar, so position updates do not move it under the finger.
     */
    private var seeking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        episode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("INTENT_DOMAIN_EPISODE", Episode::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getParcelable("INTENT_DOMAIN_EPISODE")
        }

        // Podcasts have no queue: only play/pause and seek are offered.
        binding.previousButton.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        binding.repeatButton.visibility = View.GONE
        // The binding types shuffleButton as nullable, so a layout variant may lack it; the safe
        // call then skips it.
        binding.shuffleButton?.visibility = View.GONE

        binding.closeButton.setOnClickListener { finish() }

        episode?.let { item ->
            binding.trackTitle.text = item.title
            binding.subtitleText?.text = item.podcast.collectionName
            binding.detailText.text = item.info
            // An empty episode image falls back to the podcast's artworkUrl600. The placeholder
            // shows until the image loads.
            Glide.with(this)
                .load(item.image.ifEmpty { item.podcast.artworkUrl600 })
                .placeholder(ContextCompat.getDrawable(this, DrawableResources.podcastPlaceholder))
                .into(binding.artworkImage)

            binding.menuButton.setOnClickListener {
                AnalyticsEvents.logEpisodeInformationView(item.title, item.podcast.collectionName, "podcast_player")
                startActivity(IntentFactory.createEpisodeDetailsIntent(this, item))
            }

            // Opened from the mini player the episode is already playing: it goes on from where it is.
            val current = PlayerStateStore.loadState(this)
            val state = mediaSessionConnection.playbackState.value?.state
            // Example: the stored state has id 42 and type PODCAST, the session is PLAYING, and
            // episode 42 is opened, so nothing is sent. A different id, another type or a paused
            // session leads to play(item).
            if (current.id != item.id || current.type != ItemType.PODCAST.toString() ||
                (state != PlaybackStateCompat.STATE_PLAYING && state != PlaybackStateCompat.STATE_BUFFERING)) {
                play(item)
            }
        }

        binding.playButton.setOnClickListener {
            // Chooses from the last state the view model saw. Playing pauses and buffering stops.
            // Any other state, or no state yet, prepares the episode again.
            when (viewModel.playbackState.value?.state) {
                PlaybackStateCompat.STATE_PLAYING -> mediaSessionConnection.transportControls?.pause()
                PlaybackStateCompat.STATE_BUFFERING -> mediaSessionConnection.transportControls?.stop()
                else -> episode?.let { play(it) }
            }
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set by the position observer arrives with fromUser false, so only a
                // drag rewrites the elapsed label.
                if (fromUser) {
                    binding.elapsedTime.text = PodcastTrackInfo.formatTime(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // The seek goes out once, on release. Progress is in the same milliseconds as the
                // position, because max and progress are both set from it.
                mediaSessionConnection.transportControls?.seekTo(seekBar.progress.toLong())
            }
        })

        viewModel.playbackState.observe(this) { state ->
            binding.loadingProgress.visibility =
                if (state.state == PlaybackStateCompat.STATE_BUFFERING) View.VISIBLE else View.GONE
            binding.playButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (state.state == PlaybackStateCompat.STATE_PLAYING || state.state == PlaybackStateCompat.STATE_BUFFERING)
                        DrawableResources.pauseIcon else DrawableResources.playIcon
                )
            )
        }

        viewModel.position.observe(this) { info ->
            binding.durationText.text = PodcastTrackInfo.formatTime(info.duration)
            // While the user drags, only the duration label changes, and elapsed time, max and
            // progress wait. For example, a position of 90000 of 3600000 is applied on the first
            // update after release.
            if (!seeking) {
                binding.elapsedTime.text = PodcastTrackInfo.formatTime(info.currentTrackPosition)
                binding.seekBar.max = info.duration.toInt()
                binding.seekBar.progress = info.currentTrackPosition.toInt()
            }
        }
    }

    /**
     * Logs the play, wraps the episode as a media item under INTENT_MEDIA_ITEM and sends
     * PREPARE_ACTION. If the session has no transport controls, nothing is sent.
     */
    private fun play(item: Episode) {
        AnalyticsEvents.logPodcastAction(item.podcast.collectionName, item.podcast.artistName, "play")
        val bundle = Bundle().apply {
            putParcelable("INTENT_MEDIA_ITEM", PlayerItemFactory.fromEpisode(this@PodcastPlayerActivity, item))
        }
        mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", bundle)
    }
}
