/*
 * Plays the radio passed in the intent through the media session and keeps its screen in step.
 * onCreate hides the seek and skip controls, turns the repeat button into a favourite toggle and
 * the menu button into a link to recent radios. It then observes the playback state and collects
 * the favourite flow. The collected flag is held in isFavorite, which the toggle passes back to
 * the view model. Playback is prepared only on a fresh start when this radio is not already
 * playing, and play() first needs a connection and permission to play.
 */
package com.calteto.core.ui.radioplayer

import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvents
import app.media.item.PlayerStateStore
import app.util.DeviceUtils
import app.util.IntentFactory
import app.util.LetterColorPicker
import app.media.item.ItemType
import app.media.item.MediaSessionConnection
import app.media.item.PlayerItemFactory
import app.startup.AppStrings
import app.startup.DrawableResources
import app.ui.binding.PlayerBinding
import com.bumptech.glide.Glide
import com.calteto.core.domain.Radio
import kotlinx.coroutines.launch
import res.R

/**
 * Plays the radio it is opened with and shows it, with play/pause, its favourite flag and the way
 * to the recently played radios.
 */
class RadioPlayerActivity : RadioPlayerBaseActivity() {
    private val viewModel: RadioPlayerViewModel by viewModels()

    /**
     * Set through the base class's inject() when the context becomes available, before onCreate
     * reads it.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection

    private lateinit var binding: PlayerBinding

    private lateinit var radio: Radio

    /**
     * The last favourite value collected. It stays false until the first emission, so an early
     * click adds the favourite.
     */
    private var isFavorite = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is required: the !! throws if the intent carries no Radio.
        radio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("INTENT_DOMAIN_RADIO_PLAYER", Radio::class.java)!!
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra("INTENT_DOMAIN_RADIO_PLAYER")!!
        }

        // A live radio has no seeking, track skipping or shuffle.
        binding.seekBar.isVisible = false
        binding.elapsedTime.isVisible = false
        binding.durationText.isVisible = false
        binding.previousButton.isVisible = false
        binding.nextButton.isVisible = false
        binding.shuffleButton?.isVisible = false

        binding.closeButton.setOnClickListener { finish() }
        binding.menuButton.setOnClickListener {
            startActivity(IntentFactory.createRecentRadiosIntent(this))
        }
        binding.repeatButton.setOnClickListener {
            // The repository call runs in lifecycleScope and is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch { viewModel.toggleFavorite(radio.id, isFavorite) }
        }

        showRadio(radio)
        viewModel.playbackState.observe(this, ::handlePlaybackStateChange)
        lifecycleScope.launch {
            // Collects only while STARTED and restarts when the screen returns, so the icon and
            // isFavorite catch up then.
            viewModel.observeFavorite(radio.id).flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                isFavorite = it
                binding.repeatButton.setImageResource(
                    if (it) R.drawable.ic_baseline_favorite_24 else R.drawable.ic_baseline_favorite_border_24
                )
            }
        }

        // Opened from the mini player while this radio plays, it goes on playing.
        if (savedInstanceState == null && !isPlaying()) {
            // Skipped when restoring from saved state, so a configuration change does not prepare
            // the radio again.
            play()
        }
    }

    private fun isPlaying(): Boolean {
        val current = PlayerStateStore.loadState(this)
        // Example: stored id 7 of type RADIO with the session PLAYING, for radio 7, gives true. A
        // stored podcast, another id or a paused session gives false.
        val state = mediaSessionConnection.playbackState.value?.state
        return current.id == radio.id && current.type == ItemType.RADIO.name &&
            (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING)
    }

    private fun play() {
        // The connection is checked before permission, so an offline user sees only the connection
        // message. Neither failure logs or sends anything.
        if (!DeviceUtils.isConnected(this)) {
            Toast.makeText(this, getString(AppStrings.connectionRequired), Toast.LENGTH_SHORT).show()
        } else if (!DeviceUtils.isPlaybackAllowed(this)) {
            Toast.makeText(this, getString(AppStrings.premiumRequired), Toast.LENGTH_SHORT).show()
        } else {
            AnalyticsEvents.logRadioAction(radio.title, "play")
            // The play count is updated in its own coroutine; the prepare below does not wait for
            // it.
            lifecycleScope.launch {
                viewModel.updateRadioAction(radio.id)
            }
            val bundle = Bundle().apply {
                putParcelable("INTENT_MEDIA_ITEM", PlayerItemFactory.fromRadio(this@RadioPlayerActivity, radio))
            }
            mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", bundle)
        }
    }

    private fun handlePlaybackStateChange(state: PlaybackStateCompat) {
        binding.loadingProgress.isVisible = (state.state == PlaybackStateCompat.STATE_BUFFERING)

        // Buffering also shows the pause icon, because a click then stops playback.
        val icon = when (state.state) {
            PlaybackStateCompat.STATE_PLAYING -> getDrawable(this, DrawableResources.pauseIcon)
            PlaybackStateCompat.STATE_BUFFERING -> getDrawable(this, DrawableResources.pauseIcon)
            else -> getDrawable(this, DrawableResources.playIcon)
        }
        binding.playButton.setImageDrawable(icon)

        // Each new playback state rebinds the listener, so a click acts on the latest state.
        binding.playButton.setOnClickListener {
            when (state.state) {
                PlaybackStateCompat.STATE_PLAYING -> mediaSessionConnection.transportControls?.pause()
                PlaybackStateCompat.STATE_BUFFERING -> mediaSessionConnection.transportControls?.stop()
                else -> play()
            }
        }
    }

    /**
     * radio.image is a drawable resource name, resolved at runtime.
     */
    private fun showRadio(radio: Radio) {
        binding.trackTitle.text = radio.title
        binding.subtitleText?.text = radio.description
        // getIdentifier returns 0 when no drawable has the radio's image name: the letter shows.
        val iconId = resources.getIdentifier(radio.image, "drawable", packageName)

        if (iconId != 0) {
            binding.detailText.isVisible = false
            Glide.with(this).load(iconId).into(binding.artworkImage)
        } else {
            binding.artworkImage.isVisible = false
            // The detail text becomes a letter tile: the title's first character, on a colour that
            // LetterColorPicker derives from that character.
            binding.detailText.text = radio.title.toCharArray()[0].toString()
            binding.detailText.setBackgroundColor(
                LetterColorPicker.getLetterColor(applicationContext, radio.title.toCharArray()[0])
            )
        }
    }
}
