/*
 * Displays the user's favorite podcasts with native ads in a RecyclerView. onViewCreated builds
 * the adapter, shows a spinner and collects the favorites flow from the activity-scoped view model
 * while the view is at least STARTED. A non-empty list is handed to the adapter and shown; an
 * empty one switches to the empty-state group. As the rows' PodcastActionListener, a tap logs
 * analytics and asks HomeActivity to open the podcast, and the row action logs and removes it from
 * favorites. The binding lives only between onCreateView and onDestroyView.
 */
package ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import nativeads.NativeAdConfiguration
import nativeads.NativeAdType
import app.analytics.AnalyticsEvents
import com.calteto.core.domain.Podcast
import com.calteto.core.ui.home.HomeActivity
import app.ui.binding.ImageListBinding
import app.db.entity.PodcastEntity
import listener.PodcastActionListener
import app.util.DeviceUtils
import kotlinx.coroutines.launch

class FavoritePodcastFragment : BaseFavoritePodcastFragment(), PodcastActionListener {

    companion object {
        fun create() = FavoritePodcastFragment()
    }

    private var binding: ImageListBinding? = null
    private val viewModel by activityViewModels<FavoritePodcastViewModel>()
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val requireBinding: ImageListBinding
        get() = binding!!
    /**
     * Stays null until onViewCreated, so the safe calls skip work before the adapter exists.
     */
    private var adapter: FavoritePodcastAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Requests a fresh ad each time the screen resumes.
        adapter?.loadAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = FavoritePodcastAdapter(
            requireContext(),
            this,
            NativeAdConfiguration(NativeAdType.BASIC, "NATIVE_PODCAST_FAVORITE_LIST")
        )

        requireBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            addItemDecoration(DeviceUtils.createItemDecoration(requireContext()))
            // The qualified name is needed because a bare adapter inside apply would mean the
            // RecyclerView's own property.
            adapter = this@FavoritePodcastFragment.adapter
        }

        // The spinner stays until the first list arrives.
        showLoading()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts when it returns, so
            // hidden screens do no UI work.
            viewModel.loadFavorites().flowWithLifecycle(
                viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
            ).collect { podcastEntityList: List<PodcastEntity> ->
                if (podcastEntityList.isNotEmpty()) {
                    adapter?.setItems(podcastEntityList)
                    showContent()
                } else {
                    // The adapter is not given the empty list, so it keeps its earlier items while
                    // the list is hidden.
                    showEmptyState()
                }
            }
        }
    }

    /**
     * Each of the three view states makes exactly one of the list, spinner and empty group
     * visible.
     */
    private fun showEmptyState() {
        requireBinding.recyclerView.visibility = View.GONE
        requireBinding.progressBar.visibility = View.GONE
        requireBinding.group.visibility = View.VISIBLE
    }

    private fun showLoading() {
        requireBinding.recyclerView.visibility = View.GONE
        requireBinding.progressBar.visibility = View.VISIBLE
        requireBinding.group.visibility = View.GONE
    }

    private fun showContent() {
        requireBinding.recyclerView.visibility = View.VISIBLE
        requireBinding.progressBar.visibility = View.GONE
        requireBinding.group.visibility = View.GONE
    }

    override fun onPodcastClick(podcast: Podcast) {
        AnalyticsEvents.logPodcastView(podcast.collectionName, podcast.artistName, "favorite_list")
        (activity as? HomeActivity)?.openFavoritePodcast(podcast)
    }

    override fun onPodcastAction(podcast: Podcast) {
        AnalyticsEvents.logPodcastAction(podcast.collectionName, podcast.artistName, "remove_favorite_list")
        // Tied to the view's lifecycle, so the removal is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.removeFavorite(podcast.id)
        }
    }
}
