/*
 * Shows one podcast's episodes and opens the player for a tapped episode, sometimes after an
 * interstitial ad. The podcast comes from the fragment arguments. The view-model flow switches the
 * screen between loading, list and error states, and the view-model's player state marks the
 * playing episode in the adapter. The interstitial state lives in the companion object, so every
 * instance of this fragment shares it and it outlives any one of them. onResume starts an ad load,
 * and onEpisodeClick shows a loaded ad before opening the episode. The binding and the adapter
 * exist only between view creation and onDestroyView.
 */
package app.episodelist

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ads.InterstitialAdManager
import app.analytics.AnalyticsEvents
import app.util.DeviceUtils
import app.util.IntentFactory
import app.media.item.ItemType
import app.ui.binding.ListStateBinding
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Status
import kotlinx.coroutines.launch
import listener.EpisodeActionListener
import nativeads.NativeAdConfiguration
import nativeads.NativeAdType

/**
 * Fragment for displaying the list of episodes for a specific podcast.
 */
class EpisodeListFragment : BaseFragment(), EpisodeActionListener {

    companion object {


        /**
         * Stores the podcast under the key that onViewCreated reads back. With a null podcast
         * nothing is loaded, and the loading spinner stays on screen.
         */
        fun newInstance(podcast: Podcast?): EpisodeListFragment {
            return EpisodeListFragment().apply {
                arguments = bundleOf("INTENT_DOMAIN_PODCAST" to podcast)
            }
        }

        /**
         * While this is true, onResume does not start a second load.
         */
        private var interstitialLoading: Boolean = false
        private var interstitialAd: InterstitialAd? = null

        /**
         * The callback writes the shared companion fields, so a load started by one instance is
         * visible to all of them. A failed load also drops any ad that was held before.
         */
        fun createInterstitialCallback() = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                interstitialLoading = false
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                interstitialAd?.setFullScreenContentCallback(null)
                interstitialAd = null
                interstitialLoading = false
            }
        }
    }

    // ─── Dependencies ─────────────────────────────────────────────────
    private var _binding: ListStateBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val consentInformation : ConsentInformation by lazy { UserMessagingPlatform.getConsentInformation(requireContext()) }
    private var adapter: EpisodeAdapter? = null
    private val episodeViewModel: EpisodeViewModel by activityViewModels()
    /**
     * Kept so that the ad callbacks, which run later, know which episode to open.
     */
    private var selectedEpisode: Episode? = null

    override fun onEpisodeClick(episode: Episode) {
        selectedEpisode = episode
        
        // With an ad ready, the episode opens after the ad is dismissed or fails to show.
        if (interstitialAd != null) {
            // Counted when an ad is about to be shown. recordInterstitialImpression is called
            // separately, and only after the ad is dismissed.
            InterstitialAdManager.incrementAdImpressions(requireContext(), "INTERSTITIAL_EPISODE_LIST")
            interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clean up the ad
                    interstitialAd?.setFullScreenContentCallback(null)
                    interstitialAd = null
                    // Not called when the ad fails to show, so only an ad that was dismissed is
                    // recorded.
                    InterstitialAdManager.recordInterstitialImpression(requireContext())
                    
                    selectedEpisode?.let {
                        openEpisode()
                    }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    interstitialAd?.setFullScreenContentCallback(null)
                    interstitialAd = null
                    selectedEpisode?.let { openEpisode() }
                }
            })
            
            // The episode does not open here; it opens from one of the two callbacks above.
            interstitialAd?.show(requireActivity())
        } else {

            // With no ad ready, the counter still advances when the manager reports that no ad is
            // due, and then the episode opens at once.
            if( !InterstitialAdManager.shouldShowInterstitialAd(requireContext(), "INTERSTITIAL_EPISODE_LIST")) {
                InterstitialAdManager.incrementAdImpressions(requireContext(), "INTERSTITIAL_EPISODE_LIST")
            }
            selectedEpisode?.let { openEpisode() }
        }
    }

    /**
     * Does nothing if no episode is selected. Otherwise it logs the view and then starts the
     * player screen.
     */
    private fun openEpisode() {
        selectedEpisode?.let { episode ->
            // Track episode view analytics
            AnalyticsEvents.logEpisodeView(
                episodeName = episode.title,
                episodePodcastName = episode.podcast.collectionName,
                episodeSource = "podcast_details_list"
            )
            
            // Open the episode
            startActivity(IntentFactory.createPodcastPlayerIntent(requireContext(), episode))
        }
    }

    // ─── Fragment Lifecycle ───────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the binding so that the show* methods can reach the views; onDestroyView clears
        // it.
        return ListStateBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = EpisodeAdapter(
            requireContext(),
            this@EpisodeListFragment,
            NativeAdConfiguration(NativeAdType.EXTENDED, "NATIVE_EPISODE_LIST")
        )

        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.setHasFixedSize(true)
            it.addItemDecoration(DeviceUtils.createItemDecoration(requireContext()))
            it.adapter = adapter
        }

        // API 33 added the type-safe getParcelable. Older versions need the deprecated untyped
        // call.
        val podcast: Podcast? =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("INTENT_DOMAIN_PODCAST", Podcast::class.java)
            } else {
                @Suppress("DEPRECATION") arguments?.getParcelable("INTENT_DOMAIN_PODCAST")
            }

        // The spinner stays until a non-empty list arrives or an error comes with an empty
        // adapter.
        showLoading()

        if (podcast != null) {
            // The view lifecycle scope cancels collection when the view is destroyed.
            // flowWithLifecycle pauses collection below STARTED and restarts the flow when the
            // view is started again.
            viewLifecycleOwner.lifecycleScope.launch {
                episodeViewModel.loadEpisodes(podcast.id)
                    .flowWithLifecycle(
                        viewLifecycleOwner.lifecycle,
                        Lifecycle.State.STARTED
                    )
                    .collect { result ->
                        when (result.status) {
                            // LOADING that already carries data shows the list as well. An empty
                            // or null list leaves the current view unchanged.
                            Status.LOADING, Status.SUCCESS -> {
                                result.data?.let {
                                    if (it.isNotEmpty()) {
                                        showEpisodes()
                                        adapter?.setItems(it)
                                    }
                                }
                            }

                            Status.ERROR -> {
                                // If rows are already shown, the error is ignored and the list
                                // stays. When the adapter is null, size is null, which is not 0,
                                // so no error is shown.
                                if (adapter?.getItems()?.size == 0) {
                                    showError()


                                }
                            }

                            else -> {}
                        }
                    }
            }
        }

        // ItemType.valueOf throws IllegalArgumentException for a type string that is not an enum
        // name.
        getViewModel().playerState.observe(viewLifecycleOwner) {
            when (ItemType.valueOf(it.type)) {
                // Only podcast items update the highlight; other item types leave it unchanged.
                ItemType.PODCAST -> adapter?.setPlayingEpisodeId(it.id)
                else           -> {}
            }
        }
    }

    private fun getViewModel() = episodeViewModel
    /**
     * Each of the three show* methods leaves exactly one of the spinner, the list or the error
     * group visible.
     */
    private fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.group.visibility = View.GONE
    }

    private fun showError() {
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.group.visibility = View.VISIBLE
    }

    private fun showEpisodes() {
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.group.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Loads only when no load is in flight, no ad is held and consent allows ad requests. This
        // covers all instances, because the fields are shared.
        if (!interstitialLoading && interstitialAd == null && consentInformation.canRequestAds()) {
            if (InterstitialAdManager.shouldShowInterstitialAd(requireContext(), "INTERSTITIAL_EPISODE_LIST")) {
                interstitialLoading = true
                InterstitialAdManager.loadInterstitialAd(requireContext(), "INTERSTITIAL_EPISODE_LIST", createInterstitialCallback())
            }
        }

        // Asks the adapter to load its native ad on every resume.
        adapter?.loadAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter and the binding with the view, since the fragment itself can
        // outlive its view.
        adapter = null
        _binding = null
    }
    
    override fun onDestroy() {
        // Because the ad is held in the companion object, this also drops an ad that any other
        // instance would have shown.
        interstitialAd?.setFullScreenContentCallback(null)
        interstitialAd = null
        super.onDestroy()
    }
}
