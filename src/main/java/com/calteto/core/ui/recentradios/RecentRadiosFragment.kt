/*
 * Shows the recently played radios in a list with native ads, using a view model shared with the
 * host activity. The view model's flow is collected only while the view is at least STARTED. A
 * non-empty list goes to the adapter, and an empty one swaps the list for an empty message. Either
 * way the progress bar is hidden. Tapping a radio opens the player and closes the host activity,
 * while the radio action removes it from the recents.
 */
package com.calteto.core.ui.recentradios

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import nativeads.NativeAdConfiguration
import nativeads.NativeAdType
import com.calteto.core.domain.Radio
import databinding.FragmentRecentRadiosBinding
import kotlinx.coroutines.launch
import listener.RadioActionListener
import recents.RecentRadioAdapter
import recents.RecentRadiosViewModel
import app.util.DeviceUtils
import app.util.IntentFactory

class RecentRadiosFragment : RecentRadiosBaseFragment(), RadioActionListener {
    private var _binding: FragmentRecentRadiosBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView and throws if read outside that window.
     */
    private val binding get() = _binding!!
    private var adapter: RecentRadioAdapter? = null
    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view.
     */
    private val viewModel : RecentRadiosViewModel by activityViewModels()

    companion object {
        fun newInstance() = RecentRadiosFragment()
    }

    override fun onRadioAction(radio: Radio) {
        AnalyticsEvents.logRadioAction(radio.title, "remove_recent_list")
        // The removal runs in the view's lifecycle scope and is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.removeRadio(radio.id)
        }
    }

    override fun onRadioClick(radio: Radio) {
        AnalyticsEvents.logRadioView(radio.title, "recently_played_list")
        val intent = IntentFactory.createRadioPlayerIntent(
            requireContext(), radio
        )
        startActivity(intent)
        // Closes the host activity after starting the player, so the recents screen is not left
        // behind it.
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRecentRadiosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The adapter is null until onViewCreated, and an ad load is requested on every resume.
        adapter?.loadAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adConfig = NativeAdConfiguration(
            nativeAdType = NativeAdType.EXTENDED,
            adUnit = "NATIVE_RECENT_RADIO_LIST",
        )
        adapter = RecentRadioAdapter(requireActivity(), this, adConfig)
        binding.recycleView.apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            addItemDecoration(DeviceUtils.createItemDecoration(requireContext()))
            adapter = this@RecentRadiosFragment.adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and collects again on returning to
            // it.
            viewModel.loadRadios()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { radios ->
                    if (radios.isNotEmpty()) {
                        adapter?.setItems(radios)
                    } else {
                        binding.recycleView.visibility = View.GONE
                        binding.emptyMessage.visibility = View.VISIBLE
                    }
                    // The progress bar is hidden on every emission, including an empty one.
                    binding.progressBar.visibility = View.GONE
                }
        }
    }
}
