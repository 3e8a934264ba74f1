/*
 * Shows the user's favorite radio stations and podcasts in two horizontal paged lists for car
 * mode, and opens an episode screen or prepares radio playback when an item is tapped. onCreate
 * builds both adapters, whose load-state listeners toggle the empty messages, then collects two
 * view-model paging flows while the activity is at least started. Taps come back through the two
 * listener interfaces the activity implements. A podcast tap always finishes the activity, and a
 * radio tap finishes it only when playback is prepared.
 */
package com.calteto.core.ui.carmode.favorites

import app.ui.list.PodcastAdapter
import app.ui.list.RadioAdapter
import app.ui.list.ViewType
import app.analytics.AnalyticsEvents
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import app.ui.binding.ScreenListBinding
import app.util.DeviceUtils
import app.util.IntentFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import listener.PodcastActionListener
import listener.RadioActionListener
import app.media.item.MediaSessionConnection
import app.media.item.PlayerItemFactory
import app.startup.AppStrings

class CarModeFavoritesActivity : BaseCarModeFavoritesActivity(), RadioActionListener, PodcastActionListener {
    private lateinit var binding: ScreenListBinding
    private val viewModel: CarModeFavoritesViewModel by viewModels()
    @Inject
    lateinit var mediaSessionConnection: MediaSessionConnection


    override fun onPodcastClick(podcast: Podcast) {
        AnalyticsEvents.logPodcastView(
            podcast.collectionName,
            podcast.artistName,
            "car_mode_favorite_list"
        )
        // Finishing right after starting the episode screen keeps this list off the back stack, so
        // going back does not return here.
        startActivity(IntentFactory.createCarModeEpisodeIntent(this, podcast))
        finish()
    }

    override fun onRadioClick(radio: Radio) {
        AnalyticsEvents.logRadioView(
            radio.title,
            "car_mode_favorite_list"
        )

        // Playback is only prepared while the device is online. With streaming set to Wi-Fi only,
        // it must also be on Wi-Fi; otherwise a toast explains why nothing plays.
        if (!DeviceUtils.isConnected(this)) {
            Toast.makeText(this, getString(AppStrings.connectionRequired), Toast.LENGTH_SHORT).show()
        } else if (!DeviceUtils.isPlaybackAllowed(this)) {
            Toast.makeText(this, getString(AppStrings.premiumRequired), Toast.LENGTH_SHORT).show()
        } else {
            // The playable item built from the radio is put into a Bundle under the key
            // INTENT_MEDIA_ITEM, which becomes the extras of the custom action.
            val extras = PlayerItemFactory.fromRadio(this, radio).let { item ->
                Bundle().also {
                    it.putParcelable("INTENT_MEDIA_ITEM", item)
                }
            }
            // transportControls is nullable, so when it is null no action is sent, but finish()
            // below still runs.
            mediaSessionConnection.transportControls?.sendCustomAction(
                "PREPARE_ACTION",
                extras
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = Color.BLACK
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.emptyText.text = getString(AppStrings.EMPTY_FAVORITES_LIST)


        val radioAdapter = RadioAdapter(ViewType.EXPANDED, this).apply {
            // The radio empty message shows only when three things hold: the source refresh has
            // finished, append has reached the end of pagination, and the adapter has no items.
            // For example, zero items during a refresh that is still loading keeps it hidden.
            addLoadStateListener { states ->
                binding.emptyText.isVisible = states.source.refresh is LoadState.NotLoading
                        && states.append.endOfPaginationReached && itemCount < 1
            }
        }.also { adapter ->
            binding.secondaryList.apply {
                layoutManager = LinearLayoutManager(this@CarModeFavoritesActivity, LinearLayoutManager.HORIZONTAL, false)
                isNestedScrollingEnabled = false
                setAdapter(adapter)
            }
        }

        val podcastAdapter = PodcastAdapter(ViewType.EXPANDED, this).apply {
            // This uses the same rule as the radio list, but the podcast list reports emptiness
            // through helperText, not emptyText.
            addLoadStateListener { states ->
                binding.helperText.isVisible = states.source.refresh is LoadState.NotLoading
                        && states.append.endOfPaginationReached && itemCount < 1
            }
        }.also { adapter ->
            binding.primaryList.apply {
                setLayoutManager(LinearLayoutManager(this@CarModeFavoritesActivity, LinearLayoutManager.HORIZONTAL, false))
                isNestedScrollingEnabled = false
                setAdapter(adapter)
            }
        }

        lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the activity falls below STARTED. It
            // relaunches them on the next start, which calls loadRadioStations and loadPodcasts
            // again.
            repeatOnLifecycle(Lifecycle.State.STARTED){
                launch {
                    viewModel.loadRadioStations().collect { res ->
                        binding.secondaryProgress.visibility = View.GONE
                        radioAdapter.submitData(res)
                    }
                }
                // The two flows run in separate child coroutines because a suspended collect in
                // one coroutine would block the other list from ever loading.
                launch {
                    viewModel.loadPodcasts().collect { res ->
                        binding.primaryProgress.visibility = View.GONE
                        podcastAdapter.submitData(res)
                    }
                }
            }
        }
    }
}
