/*
 * Lists the episodes of the podcast passed in the launching intent and starts playback of a tapped
 * episode. onCreate reads the podcast, closes the screen when it is absent, wires the adapter to a
 * RecyclerView, and collects viewModel.loadEpisodes while the screen is started. A tap goes
 * through onEpisodeClick: it logs the tap, checks the connection and then playback permission, and
 * only then sends PREPARE_ACTION with the episode's media item to the media session and closes.
 */
package com.calteto.core.ui.carmode.episode

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvents
import app.util.DeviceUtils
import app.media.item.MediaSessionConnection
import app.media.item.PlayerItemFactory
import app.startup.AppStrings
import app.ui.binding.RecyclerToolbarBinding
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Status
import episode.ui.EpisodeAdapter
import episode.ui.EpisodeViewModel
import kotlinx.coroutines.launch
import listener.EpisodeActionListener

/**
 * Car mode's list of one podcast's episodes (extra INTENT_DOMAIN_PODCAST); a tap plays the
 * episode through the play gate.
 */
class CarModeEpisodeActivity : BaseCarModeEpisodeActivity(), EpisodeActionListener {
    /**
     * Assigned in onCreate before any view is touched.
     */
    private lateinit var binding: RecyclerToolbarBinding
    /**
     * Resolved lazily through getDefaultViewModelProviderFactory, which the base class routes to
     * the Hilt factory.
     */
    private val viewModel: EpisodeViewModel by viewModels()
    /**
     * Public lateinit so injection can assign it from outside; it is read only on a tap, and
     * reading it unset throws.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection

    override fun onEpisodeClick(episode: Episode) {
        // Logged before the checks, so rejected taps are counted too.
        AnalyticsEvents.logPodcastAction(episode.podcast.collectionName, episode.podcast.artistName, "play")

        // Connection is checked before permission: an offline tap shows only connectionRequired,
        // and the activity stays open.
        if (!DeviceUtils.isConnected(this)) {
            Toast.makeText(this, getString(AppStrings.connectionRequired), Toast.LENGTH_SHORT).show()
        } else if (!DeviceUtils.isPlaybackAllowed(this)) {
            Toast.makeText(this, getString(AppStrings.premiumRequired), Toast.LENGTH_SHORT).show()
        } else {
            val extras = Bundle().apply {
                // Inside apply, this is the Bundle, so the activity is named explicitly for the
                // factory.
                putParcelable("INTENT_MEDIA_ITEM", PlayerItemFactory.fromEpisode(this@CarModeEpisodeActivity, episode))
            }
            // With no transport controls the action is dropped silently, yet finish() below still
            // runs.
            mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", extras)
            finish()
        }
    }

    /**
     * super.onCreate runs first so the base class sets up its saved-state holder before the view
     * model is first used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = Color.BLACK
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // API 33 and above use the typed lookup; both branches give null when the extras or the
        // key are missing.
        val podcast: Podcast? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("INTENT_DOMAIN_PODCAST", Podcast::class.java)
        } else {
            @Suppress("DEPRECATION") intent.extras?.getParcelable("INTENT_DOMAIN_PODCAST")
        }
        // Without a podcast there is nothing to list.
        if (podcast == null) {
            finish()
            return
        }
        supportActionBar?.title = podcast.collectionName

        val adapter = EpisodeAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        lifecycleScope.launch {
            // Collection starts at STARTED and is cancelled at STOPPED, so loadEpisodes is called
            // again each time the screen restarts.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadEpisodes(podcast.id).collect { resource ->
                    // Stored episodes are shown while a refresh is still loading.
                    binding.progressBar.isVisible = resource.status == Status.LOADING
                    // Null data leaves the adapter's current list in place.
                    resource.data?.let { adapter.setEpisodes(it) }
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
