/*
 * Shows popular radios and podcasts in two horizontal lists and reacts to taps on either. onCreate
 * binds a RadioAdapter to secondaryList and a PodcastAdapter to primaryList, then, while the
 * screen is started, collects the view model's two flows in sibling coroutines and submits each
 * emission to its adapter. A radio tap is logged, checked for connection and then playback
 * permission, and sent to the media session as PREPARE_ACTION before the screen closes; a podcast
 * tap opens the car-mode episode screen and closes this one.
 */
package com.calteto.core.ui.carmode.popular

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvents
import app.util.DeviceUtils
import app.util.IntentFactory
import app.media.item.MediaSessionConnection
import app.media.item.PlayerItemFactory
import app.startup.AppStrings
import app.startup.R
import app.ui.binding.ScreenListBinding
import app.ui.list.PodcastAdapter
import app.ui.list.RadioAdapter
import app.ui.list.ViewType
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import kotlinx.coroutines.launch
import listener.PodcastActionListener
import listener.RadioActionListener

/**
 * Car mode's popular radios and podcasts; a radio tap plays it through the play gate, a podcast
 * tap opens its episodes.
 */
class CarModePopularActivity : BaseCarModePopularActivity(), RadioActionListener, PodcastActionListener {
    /**
     * Assigned in onCreate before any view is touched.
     */
    private lateinit var binding: ScreenListBinding
    /**
     * Resolved lazily through the base class's Hilt view model factory.
     */
    private val viewModel: CarModePopularViewModel by viewModels()
    /**
     * Public lateinit so CarModePopularActivityInjector can assign it; read only in onRadioClick.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection

    override fun onPodcastClick(podcast: Podcast) {
        AnalyticsEvents.logPodcastView(podcast.collectionName, podcast.artistName, "car_mode_popular_list")
        // This screen finishes, so backing out of the episode list skips it.
        startActivity(IntentFactory.createCarModeEpisodeIntent(this, podcast))
        finish()
    }

    override fun onRadioClick(radio: Radio) {
        AnalyticsEvents.logRadioView(radio.title, "car_mode_popular_list")

        // Connection first, then permission; only when both pass is anything sent to the player,
        // otherwise a toast shows and the screen stays.
        if (!DeviceUtils.isConnected(this)) {
            Toast.makeText(this, getString(AppStrings.connectionRequired), Toast.LENGTH_SHORT).show()
        } else if (!DeviceUtils.isPlaybackAllowed(this)) {
            Toast.makeText(this, getString(AppStrings.premiumRequired), Toast.LENGTH_SHORT).show()
        } else {
            val extras = Bundle().apply {
                // Inside apply, this is the Bundle, so the activity is named explicitly for the
                // factory.
                putParcelable("INTENT_MEDIA_ITEM", PlayerItemFactory.fromRadio(this@CarModePopularActivity, radio))
            }
            // Without transport controls the action is silently skipped, but finish() still closes
            // the screen.
            mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", extras)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = Color.BLACK
        setSupportActionBar(binding.toolbar)
        // The title is hidden; headerText below carries the screen's heading instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.headerText.text = getString(R.string.car_mode_popular)

        val radioAdapter = RadioAdapter(ViewType.EXPANDED, this)
        binding.secondaryList.apply {
            // Both lists scroll sideways, and neither reverses its layout.
            layoutManager = LinearLayoutManager(this@CarModePopularActivity, LinearLayoutManager.HORIZONTAL, false)
            // Nested scrolling is off, so these lists do not pass scroll events to a scrolling
            // parent.
            isNestedScrollingEnabled = false
            adapter = radioAdapter
        }
        val podcastAdapter = PodcastAdapter(ViewType.EXPANDED, this)
        binding.primaryList.apply {
            layoutManager = LinearLayoutManager(this@CarModePopularActivity, LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            adapter = podcastAdapter
        }

        lifecycleScope.launch {
            // Both collectors start at STARTED and are cancelled at STOPPED, so the loads run
            // again whenever the screen returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // submitData suspends while its generation is live, so each list collects in its
                // own coroutine.
                launch {
                    viewModel.loadRadioStations().collect { data ->
                        binding.secondaryProgress.visibility = View.GONE
                        radioAdapter.submitData(data)
                    }
                }
                launch {
                    viewModel.loadPodcasts().collect { data ->
                        binding.primaryProgress.visibility = View.GONE
                        podcastAdapter.submitData(data)
                    }
                }
            }
        }
    }

    /**
     * Closes instead of navigating to a parent; true marks the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
