/*
 * Shows the item the player is on in a car-friendly layout and drives play, pause and stop through
 * the media session. Two LiveData streams from CarModeViewModel feed it. Player state changes are
 * resolved in lifecycleScope to a radio or an episode, and the display methods fill the views and
 * store the matching PlayerItem in mediaItem. Playback state changes set the spinner and the
 * play/pause icon, and rebind the button so a tap acts on that state. A play tap checks
 * connectivity and whether playback is allowed before sending a prepare action carrying mediaItem.
 * The other buttons open popular or favorites screens, or close the activity.
 */
package com.calteto.core.ui.carmode

import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.util.DeviceUtils
import app.util.IntentFactory
import app.util.LetterColorPicker
import app.media.item.ItemType
import app.media.item.MediaSessionConnection
import app.media.item.PlayerItem
import app.media.item.PlayerItemFactory
import app.startup.AppStrings
import app.startup.DrawableResources
import app.ui.binding.CarModeBinding
import com.bumptech.glide.Glide
import com.calteto.core.domain.Episode
import com.calteto.core.domain.PlayerState
import com.calteto.core.domain.Radio
import kotlinx.coroutines.launch

class CarModeActivity : BaseCarModeActivity() {
    private val viewModel by viewModels<CarModeViewModel>()
    private lateinit var binding: CarModeBinding
    /**
     * Not assigned in this class; it must be set before the play/pause button is tapped, since
     * every press goes through its transport controls.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection
    /**
     * Set by displayRadio or displayEpisode; it stays null until a player state has been resolved,
     * and while null a play tap sends nothing.
     */
    private var mediaItem: PlayerItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CarModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = Color.BLACK

        // With the activity as owner, updates arrive only while it is started, and the observers
        // are removed on destroy.
        viewModel.playerState.observe(this, ::handlePlayerStateChange)

        viewModel.playbackState.observe(this, ::handlePlaybackStateChange)

        binding.primaryAction.setOnClickListener {
            startActivity(IntentFactory.createCarModePopularIntent(this.applicationContext))
        }

        binding.secondaryAction.setOnClickListener {
            startActivity(IntentFactory.createCarModeFavoritesIntent(this.applicationContext))
        }

        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun handlePlayerStateChange(playerState: PlayerState) {
        lifecycleScope.launch {
            // valueOf throws IllegalArgumentException when the type string matches no ItemType
            // constant. The lookups run in lifecycleScope, so they are cancelled if the activity
            // is destroyed first.
            when (ItemType.valueOf(playerState.type)) {
                ItemType.RADIO -> viewModel.getRadio(playerState.id)?.let { radio ->
                    displayRadio(radio)
                }
                ItemType.PODCAST -> viewModel.getEpisode(playerState.id)?.let { episode ->
                    displayEpisode(episode)
                }
                // Any other type falls back to a default radio
                else ->  viewModel.getDefaultRadio()?.let { radio ->
                    displayRadio(radio)
                }
            }
        }
    }

    private fun handlePlaybackStateChange(playbackState : PlaybackStateCompat) {
        // Buffering shows the spinner together with the pause icon, so a tap at that point stops
        // the loading stream.
        binding.progressBar.isVisible = playbackState.state == PlaybackStateCompat.STATE_BUFFERING
        binding.playPauseButton.setImageDrawable(
            when (playbackState.state) {
                PlaybackStateCompat.STATE_BUFFERING -> {
                    ContextCompat.getDrawable(this, DrawableResources.pauseIcon)
                }
                PlaybackStateCompat.STATE_PLAYING -> {
                    ContextCompat.getDrawable(this, DrawableResources.pauseIcon)
                }
                else -> {
                    ContextCompat.getDrawable(this, DrawableResources.playIcon)
                }
            }
        )
        // The listener is replaced on every update so a tap acts on the latest state; for example,
        // after STATE_PAUSED the play icon shows and a tap takes the prepare path.
        binding.playPauseButton.setOnClickListener {
            handlePlayPauseAction(playbackState)
        }
    }

    private fun handlePlayPauseAction(playbackState: PlaybackStateCompat ){
        when (playbackState.state) {
            PlaybackStateCompat.STATE_BUFFERING -> {
                // A buffering stream is stopped rather than paused.
                mediaSessionConnection.transportControls?.stop()
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                mediaSessionConnection.transportControls?.pause()
            }
            else -> {
                // Starting playback is refused with a message without a network connection.
                if (!DeviceUtils.isConnected(this)) {
                    Toast.makeText(
                        this,
                        this.getString(AppStrings.connectionRequired),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Refused too while streaming is set to Wi-Fi only and the device is not on
                    // Wi-Fi.
                    if (!DeviceUtils.isPlaybackAllowed(this)) {
                        Toast.makeText(
                            this,
                            this.getString(AppStrings.premiumRequired),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        mediaItem?.let { item ->
                            val extras = Bundle().apply {
                                // The item travels as a Parcelable in the extras of the custom
                                // action.
                                putParcelable("INTENT_MEDIA_ITEM", item)
                            }
                            mediaSessionConnection.transportControls?.sendCustomAction(
                                "PREPARE_ACTION",
                                extras
                            )
                        }
                    }
                }
            }
        }
    }

    private fun displayEpisode(episode: Episode){
        mediaItem = PlayerItemFactory.fromEpisode(this, episode)
        binding.titleText.text = episode.title
        binding.descriptionText.text = episode.podcast.collectionName

        // These views are shared with displayRadio, so both are toggled; otherwise a letter tile
        // left by an earlier radio would stay in place of the image.
        binding.imageText.isGone = true
        binding.image.isVisible = true
        Glide
            .with(applicationContext)
            .load(episode.image)
            .into(binding.image)
    }

    private fun displayRadio(radio: Radio){
        mediaItem = PlayerItemFactory.fromRadio(this, radio)
        binding.titleText.text = radio.title
        binding.descriptionText.text = radio.description

        // getIdentifier returns 0 when no drawable is named radio.image, and that selects the
        // letter tile below.
        val iconId = resources.getIdentifier(radio.image, "drawable", packageName)
        if (iconId != 0) {
            binding.imageText.isGone = true
            binding.image.isVisible = true
            Glide
                .with(applicationContext)
                .load(iconId)
                .into(binding.image)
        } else {
            binding.image.isGone = true
            binding.imageText.isVisible = true
            // Uses the first character of the title, so "Jazz" gives "J", tinted by
            // LetterColorPicker; the title must not be empty.
            binding.imageText.text = radio.title[0].toString()
            binding.imageText.setBackgroundColor(
                LetterColorPicker.getLetterColor(applicationContext, radio.title[0])
            )
        }
    }
}
