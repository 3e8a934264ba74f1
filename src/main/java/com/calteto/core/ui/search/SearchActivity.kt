/*
 * Two paging adapters, one per list, fill the result lists, and each reports its page updates to
 * showResults, which sets what is visible. Every change or submission of the search text goes
 * through search, which cancels the previous collection and starts two collectors that feed the
 * adapters from the view model while the activity is at least started. Row taps arrive through the
 * listener methods, which log the view with the source "search" before starting the next activity.
 */
package com.calteto.core.ui.search

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvents
import app.util.IntentFactory
import app.startup.R
import app.ui.binding.SearchListBinding
import app.ui.list.PodcastAdapter
import app.ui.list.RadioAdapter
import app.ui.list.ViewType
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.PodcastActionListener
import listener.RadioActionListener

/**
 * Search: a query lists the radios (group) and the podcasts (groupB) whose search terms contain
 * it; a tap opens the radio player or the podcast page.
 */
class SearchActivity : BaseSearchActivity(), RadioActionListener, PodcastActionListener {
    private lateinit var binding: SearchListBinding
    private val viewModel: SearchViewModel by viewModels()
    private val radioAdapter = RadioAdapter(ViewType.COLLAPSED, this)
    private val podcastAdapter = PodcastAdapter(ViewType.COLLAPSED, this)
    /**
     * Holds the collection for the latest non-empty query so the next call to search can cancel
     * it; null until such a query is made.
     */
    private var searchJob: Job? = null
    /**
     * The trimmed text of the latest query; showResults reads it to decide whether the no-results
     * text applies.
     */
    private var query = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarA)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.action_search)
        binding.textC.setText(R.string.search_no_results)

        binding.listA.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            isNestedScrollingEnabled = false
            adapter = radioAdapter
        }
        binding.listB.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            isNestedScrollingEnabled = false
            adapter = podcastAdapter
        }
        // Both adapters report here, so the groups and the empty text follow each new result set;
        // the direct call sets the starting state with both lists empty.
        radioAdapter.addOnPagesUpdatedListener(::showResults)
        podcastAdapter.addOnPagesUpdatedListener(::showResults)
        showResults()

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String): Boolean {
                search(text)
                // Submitting runs the search again for the same text, restarting its collection,
                // and then drops focus from the search view.
                binding.searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(text: String): Boolean {
                search(text)
                return true
            }
        })
    }

    private fun search(text: String) {
        query = text.trim()
        // Cancelling first stops an older query's collectors from submitting pages after newer
        // results, or after the lists were emptied below.
        searchJob?.cancel()
        // An empty query clears the lists rather than listing everything.
        if (query.isEmpty()) {
            radioAdapter.submitData(lifecycle, PagingData.empty())
            podcastAdapter.submitData(lifecycle, PagingData.empty())
            return
        }
        // Copied into a local so the collectors keep the query they started with even after the
        // field changes.
        val current = query
        searchJob = lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and starts over, calling both
            // searches again, when it returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The two searches run side by side in child coroutines; collectLatest abandons a
                // pending submitData when newer paging data arrives.
                launch { viewModel.searchRadios(current).collectLatest { radioAdapter.submitData(it) } }
                launch { viewModel.searchPodcasts(current).collectLatest { podcastAdapter.submitData(it) } }
            }
        }
    }

    private fun showResults() {
        binding.group.isVisible = radioAdapter.itemCount > 0
        binding.groupB.isVisible = podcastAdapter.itemCount > 0
        // Example: "jazz" with 3 radios and 0 podcasts shows group and hides groupB and the text;
        // an empty query hides the text even with both lists empty.
        binding.textC.isVisible = query.isNotEmpty() && radioAdapter.itemCount == 0 && podcastAdapter.itemCount == 0
    }

    override fun onRadioClick(radio: Radio) {
        AnalyticsEvents.logRadioView(radio.title, "search")
        startActivity(IntentFactory.createRadioPlayerIntent(this, radio))
    }

    override fun onPodcastClick(podcast: Podcast) {
        AnalyticsEvents.logPodcastView(podcast.collectionName, podcast.artistName, "search")
        startActivity(IntentFactory.createPodcastDetailsIntent(this, podcast))
    }

    /**
     * Up navigation finishes this activity instead of opening a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
