/*
 * Shows popular podcasts in a paged grid. onViewCreated builds a PodcastAdapter and ties the
 * progress bar to its refresh load state. It then collects the activity-scoped view model's paging
 * data into the adapter while the fragment is at least STARTED. A click logs an analytics event
 * and asks a HomeActivity host to open the podcast. The binding exists only between onCreateView
 * and onDestroyView.
 */
package app.podcastlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager

import app.analytics.AnalyticsEvents
import app.core.R
import app.ui.binding.ProgressRecyclerBinding
import app.ui.list.PodcastAdapter
import listener.PodcastActionListener

import com.calteto.core.domain.Podcast
import com.calteto.core.ui.home.HomeActivity

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PopularPodcastsFragment : HiltFragment(), PodcastActionListener {

    private var binding: ProgressRecyclerBinding? = null

    private val viewModel: PodcastListViewModel by activityViewModels()

    /**
     * Throws if read outside the view's lifetime, because binding is null before onCreateView and
     * after onDestroyView.
     */
    private val requireBinding get() = binding!!

    private var adapter: PodcastAdapter? = null

    private val requireViewModel get() = viewModel

    companion object {

        fun newInstance(): PopularPodcastsFragment = PopularPodcastsFragment()

    }
    override fun onPodcastClick(podcast: Podcast) {
        AnalyticsEvents.logPodcastView(podcast.collectionName, podcast.artistName, "popular_list")
        // Under any other host, nothing opens, but the event is still logged.
        if(activity is HomeActivity) (activity as HomeActivity).openPodcast(podcast)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ProgressRecyclerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val podcastAdapter = PodcastAdapter(0, this)

        viewLifecycleOwner.lifecycleScope.launch {
            // The bar shows only while refresh is Loading, so append or prepend loads leave it
            // hidden; collectLatest drops handling of a superseded state.
            podcastAdapter.loadStateFlow.collectLatest {
                requireBinding.progressBar.visibility = if (it.refresh is LoadState.Loading) View.VISIBLE else View.GONE
            }
        }

        adapter = podcastAdapter

        requireBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), this@PopularPodcastsFragment.resources.getInteger(R.integer.podcasts_span_count))
            setHasFixedSize(true)
            adapter = this@PopularPodcastsFragment.adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // fetchPodcasts is awaited once; flowWithLifecycle stops collecting below the
            // fragment's STARTED state and starts again when it returns.
            requireViewModel
                .fetchPodcasts()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    adapter?.submitData(it)
                }
        }
    }

}
