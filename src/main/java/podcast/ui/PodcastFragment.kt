/*
 * Shows one podcast's description, loaded by the id in the fragment arguments. The binding exists
 * only between onCreateView and onDestroyView. onViewCreated shows the spinner, then collects the
 * view model's podcast flow in the view's lifecycle scope. Each emission goes to
 * DescriptionCollector, which fills binding and calls showDescription.
 */
package podcast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ScrollProgressBinding
import kotlinx.coroutines.launch

class PodcastFragment : BaseFragment() {

    private var _binding: ScrollProgressBinding? = null
    /**
     * Throws if read outside that window; tying collection to the view lifecycle keeps
     * DescriptionCollector from reading it then.
     */
    internal val binding get() = _binding!!

    private val viewModel: PodcastViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = ScrollProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes 0L, the same value newInstance stores for a null id.
        val podcastId = arguments?.getLong("INTENT_DOMAIN_PODCAST_ID") ?: 0L
        showLoading()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadPodcast(podcastId)
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(DescriptionCollector(this@PodcastFragment))
        }
    }

    private fun showLoading() {
        with(binding) {
            textView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }

    companion object {
        fun newInstance(podcastId: Long?): PodcastFragment {
            return PodcastFragment().apply {
                arguments = Bundle().apply {
                    putLong("INTENT_DOMAIN_PODCAST_ID", podcastId ?: 0L)
                }
            }
        }
    }

    internal fun showDescription() {
        with(binding) {
            textView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }
}
