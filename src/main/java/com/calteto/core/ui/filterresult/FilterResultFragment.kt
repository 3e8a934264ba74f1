/*
 * Shows the radios of one city or one head genre in a list with native ads, depending on which
 * factory built the fragment. The factory stores a type string and an id in the arguments.
 * onCreate reads the type, and onViewCreated builds the adapter and list. It then loads the
 * matching entity from the activity-scoped view model and fills the adapter. A radio tap logs a
 * label chosen by the same type and opens the player.
 */
package com.calteto.core.ui.filterresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvents
import app.util.DeviceUtils
import app.util.IntentFactory
import app.ui.binding.ProgressListBinding
import app.ui.list.RadioNativeAdAdapter
import com.calteto.core.domain.Radio
import nativeads.NativeAdConfiguration
import nativeads.NativeAdType
import listener.RadioActionListener
import app.extended.RadioExtended
import kotlinx.coroutines.launch

class FilterResultFragment : BaseFilterResultFragment(), RadioActionListener {

	companion object {
		private const val INTENT_DOMAIN_FILTER_TYPE = "INTENT_DOMAIN_FILTER_TYPE"

		/**
		 * Each constant serves twice: as the value stored under INTENT_DOMAIN_FILTER_TYPE and as
		 * the key of the id.
		 */
		private const val INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE = "INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE"
		private const val INTENT_DOMAIN_FILTER_TYPE_CITY = "INTENT_DOMAIN_FILTER_TYPE_CITY"

		fun newGenreInstance(headGenreId: Long): FilterResultFragment {
			val args = Bundle()
			args.putString(INTENT_DOMAIN_FILTER_TYPE, INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE)
			args.putLong(INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE, headGenreId)
			val fragment = FilterResultFragment()
			fragment.arguments = args
			return fragment
		}

		fun newCityInstance(cityId: Long): FilterResultFragment {
			val args = Bundle()
			args.putString(INTENT_DOMAIN_FILTER_TYPE, INTENT_DOMAIN_FILTER_TYPE_CITY)
			args.putLong(INTENT_DOMAIN_FILTER_TYPE_CITY, cityId)
			val fragment = FilterResultFragment()
			fragment.arguments = args
			return fragment
		}
	}

	private var binding: ProgressListBinding? = null
	/**
	 * Throws outside the onCreateView to onDestroyView window; the load coroutines use the view
	 * lifecycle scope, so they stop before the binding is cleared.
	 */
	private val requireBinding: ProgressListBinding get() = this.binding!!

	/**
	 * Scoped to the host activity, so the instance is shared with that activity's other fragments.
	 */
	private val viewModel by activityViewModels<FilterResultViewModel>()

	private var adapter: RadioNativeAdAdapter? = null
	private var filterType: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Read once here and reused by onRadioClick to choose the analytics label.
		this.filterType = arguments?.getString(INTENT_DOMAIN_FILTER_TYPE)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
	): View {
		this.binding = ProgressListBinding.inflate(inflater, container, false)
		return this.requireBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()

		this.adapter = null
		this.binding = null
	}

	override fun onResume() {
		super.onResume()

		// Runs on every resume, so an ad is requested again each time the fragment returns to the
		// foreground.
		this.adapter?.loadAd()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val configuration = NativeAdConfiguration(NativeAdType.EXTENDED, "NATIVE_FILTER_RESULT")
		// Passing this fragment as listener routes list taps to onRadioClick and onRadioLongClick.
		this.adapter = RadioNativeAdAdapter(requireContext(), this, configuration)

		this.requireBinding.recyclerView.apply {
			layoutManager = LinearLayoutManager(requireContext())
			setHasFixedSize(true)
			addItemDecoration(DeviceUtils.createItemDecoration(requireContext()))
			adapter = this@FilterResultFragment.adapter
		}

		// Any other type loads nothing, leaving the progress bar shown.
		when (filterType) {
			INTENT_DOMAIN_FILTER_TYPE_CITY -> {
				// getLong yields 0 for a missing key; -1 only applies when there are no arguments.
				val cityId = arguments?.getLong(INTENT_DOMAIN_FILTER_TYPE_CITY) ?: -1
				viewLifecycleOwner.lifecycleScope.launch {
					val city = viewModel.loadCity(cityId)
					// A null result keeps the list empty and the progress bar visible.
					city?.let {
						requireActivity().title = city.city.name
						adapter?.setItems(it.radios.map { domainRadio -> domainRadio.radio })
						requireBinding.progressBar.isGone = true
					}
				}
			}
			INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE -> {
				val headGenreId = arguments?.getLong(INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE) ?: -1
				viewLifecycleOwner.lifecycleScope.launch {
					val genre = viewModel.loadGenre(headGenreId)
					genre?.let {
						requireActivity().title = genre.headGenre.name
						val genreRadios = mutableListOf<RadioExtended>()
						// A radio listed in several subgenres is added once per subgenre. toSet
						// drops these repeats by equality before sorting by name, so lists [A,B]
						// and [B,C] become A, B, C.
						genre.genres.forEach { genreRadios.addAll(it.radios) }
						adapter?.setItems(genreRadios.toSet().sortedBy { extended -> extended.radio.name })
						requireBinding.progressBar.isGone = true
					}
				}
			}
		}
	}

	override fun onRadioClick(radio: Radio) {
		// Other types log nothing but still open the player.
		if (this.filterType == INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE) {
			AnalyticsEvents.logRadioView(radio.title, "filter_genre_list")
		} else if (this.filterType == INTENT_DOMAIN_FILTER_TYPE_CITY) {
			AnalyticsEvents.logRadioView(radio.title, "filter_city_list")
		}

		startActivity(IntentFactory.createRadioPlayerIntent(requireContext(), radio))
	}

	override fun onRadioLongClick(radio: Radio) {
		// Delegates to the interface's default implementation.
		super<RadioActionListener>.onRadioLongClick(radio)
	}
}
