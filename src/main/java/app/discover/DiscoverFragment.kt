/*
 * Builds the discover screen from a horizontal strip of head genres, a vertical list of cities and
 * a header image that opens the all-cities screen. Both lists are loaded from the activity-scoped
 * view model in parallel coroutines tied to the view lifecycle. Each list hides its own progress
 * indicator once its adapter is set. The fragment itself acts as the genre and city listener: on a
 * tap it logs an analytics event and then starts the matching filter screen.
 */
package app.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.util.DeviceUtils
import app.util.IntentFactory
import listener.CityActionListener
import listener.GenreActionListener
import app.ui.binding.HeaderTwoListsBinding
import kotlinx.coroutines.launch

class DiscoverFragment : BaseDiscoverFragment(), GenreActionListener, CityActionListener {

    /**
     * The binding is held only between onCreateView and onDestroyView, and requireBinding throws
     * IllegalStateException if it is read outside that window.
     */
    private var binding: HeaderTwoListsBinding? = null
    private val requireBinding: HeaderTwoListsBinding
        get() = checkNotNull(binding)

    // Scoped to the host activity
    private val viewModel: DiscoverViewModel by activityViewModels()

    companion object {
        fun create(): DiscoverFragment = DiscoverFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HeaderTwoListsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view lifecycle scope cancels both loads when the view is destroyed. Starting each
        // load in its own child launch lets one list appear without waiting for the other to
        // finish.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { setupHeadGenres() }
            launch { setupCities() }
        }

        requireBinding.imageView.setOnClickListener(::launchHeaderAction)
    }

    private suspend fun setupHeadGenres() {
        val headGenres = viewModel.loadHeadGenres()

        requireBinding.secondaryRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            adapter = HeadGenreAdapter(headGenres, this@DiscoverFragment)
        }
        requireBinding.loadingBar.visibility = View.GONE
    }

    private suspend fun setupCities() {
        val cities = viewModel.loadCities()

        requireBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            addItemDecoration(DeviceUtils.createItemDecoration(requireContext()))
            adapter = CityAdapter(cities, this@DiscoverFragment)
        }
        requireBinding.progressBar.visibility = View.GONE
    }

    private fun launchHeaderAction(view: View) {
        val intent = IntentFactory.createAllCitiesIntent(requireContext())
        startActivity(intent)
    }

    /**
     * The name is used only for analytics, and the filter screen receives just the id.
     */
    override fun onCityClicked(id: Long, name: String) {
        AnalyticsEvents.logCityView(name)
        val intent = IntentFactory.createCityFilterIntent(
            context = requireContext(),
            cityId = id
        )
        startActivity(intent)
    }

    override fun onGenreClicked(id: Long, name: String) {
        AnalyticsEvents.logGenreView(name)
        val intent = IntentFactory.createHeadGenreFilterIntent(
            context = requireContext(),
            headGenreId = id
        )
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
