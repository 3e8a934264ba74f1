/*
 * Shows the user's favorite radios in a list mixed with native ads, and switches between a loading
 * spinner, the list and an empty-state group. When the view is created, it builds the adapter,
 * attaches it to the RecyclerView, and collects the favorites flow from a view model shared with
 * the activity. The fragment is also the adapter's action listener. A click logs analytics and
 * asks the home activity to open the radio. A remove action logs and asks the view model to drop
 * the favorite.
 */
package favorites

import nativeads.NativeAdConfiguration
import nativeads.NativeAdType
import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ImageListBinding
import com.calteto.core.domain.Radio
import com.calteto.core.ui.home.HomeActivity
import app.util.DeviceUtils
import kotlinx.coroutines.launch
import listener.RadioActionListener

class FavoriteRadioFragment : BaseFragment(), RadioActionListener {

    private var _binding: ImageListBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView, because _binding
     * is null there.
     */
    private val binding get() = _binding!!
    private val viewModel: FavoriteRadioViewModel by activityViewModels()
    private var adapter: FavoriteRadioAdapter? = null

    companion object {
        /**
         * Método para crear una instancia para el fragment.
         */
        fun create() = FavoriteRadioFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ImageListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy so the fragment does not keep it alive while it
        // sits on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Requests a fresh ad on every resume; this does nothing while the adapter has not been
        // created yet.
        adapter?.loadAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FavoriteRadioAdapter(
                requireContext(),
                this,
                NativeAdConfiguration(NativeAdType.BASIC, "NATIVE_FAVORITE_RADIO_LIST")
        )

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            addItemDecoration(DeviceUtils.createItemDecoration(requireContext()))
            // The label is needed because inside with, a plain adapter would refer to the
            // RecyclerView's own property.
            adapter = this@FavoriteRadioFragment.adapter
        }

        showLoading()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses when the view drops below STARTED and resumes when it returns. The
            // same flow from the single loadFavorites call is collected again.
            viewModel.loadFavorites().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                if (it.isNotEmpty()) {
                    adapter?.setItems(it)
                    showContent()
                } else {
                    // Only visibility changes here, so the adapter keeps whatever items it last
                    // received.
                    showEmptyState()
                }
            }
        }
    }

    /**
     * Muestra un grupo de elementos al usuario, se activa al encontrar
     * una lista vacia
     */
    private fun showEmptyState() {
        binding.recyclerView.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.group.visibility = View.VISIBLE
    }

    /**
     * Muestra el progress bar de carga
     */
    private fun showLoading() {
        binding.recyclerView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.group.visibility = View.GONE
    }

    /**
     * Muestra la lista de emisoras al usuario
     */
    private fun showContent() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.group.visibility = View.GONE
    }

    override fun onRadioAction(radio: Radio) {
        AnalyticsEvents.logRadioAction(radio.title, "remove_favorite_list")
        // Runs in the view's scope, so the removal is cancelled if the view is destroyed before it
        // finishes.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.removeFavorite(radio.id) }
    }

    override fun onRadioClick(radio: Radio) {
        // The safe cast makes the click do nothing when the fragment is hosted by any other
        // activity.
        AnalyticsEvents.logRadioView(radio.title, "favorite_list")
        (activity as? HomeActivity)?.openFavoriteRadio(radio)
    }
}
