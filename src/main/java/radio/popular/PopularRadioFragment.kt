/*
 * Shows a grid of radios mixed with native ads, with the radios loaded through a view model scoped
 * to the host activity. onCreateView inflates the binding. onViewCreated then builds the ad
 * adapter, attaches it to the grid and starts a coroutine that collects radio lists while the view
 * is at least STARTED. Clicks log an analytics event and hand the radio to the host activity. The
 * binding exists only between onCreateView and onDestroyView.
 */
package radio.popular

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import nativeads.NativeAdConfiguration
import nativeads.NativeAdType
import app.ui.binding.AutoFitListBinding
import com.calteto.core.domain.Radio
import com.calteto.core.ui.home.HomeActivity
import app.util.DeviceUtils
import kotlinx.coroutines.launch
import app.ui.list.RadioNativeAdAdapter
import listener.RadioActionListener

class PopularRadioFragment : BaseRadioFragment(), RadioActionListener {

    private var binding: AutoFitListBinding? = null
    private val viewModel: RadioListViewModel by activityViewModels()

    private var adapter: RadioNativeAdAdapter? = null

    /**
     * Throws if it is called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    override fun onRadioClick(radio: Radio) {
        // Logs first; when the host is not HomeActivity, the radio is not opened.
        AnalyticsEvents.logRadioView(radio.title, "popular_list")
        (activity as? HomeActivity)?.openRadio(radio)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = AutoFitListBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone, since the fragment instance can outlive its
        // view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the adapter is asked to load an ad each time the fragment comes
        // back to the foreground.
        adapter?.loadAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adConfig = NativeAdConfiguration(
            NativeAdType.EXTENDED,
            "NATIVE_RADIO_LIST"
        )

        adapter =
            RadioNativeAdAdapter(requireContext(), this@PopularRadioFragment, adConfig)

        requireBinding().recyclerView.apply {
            // Qualified because a plain adapter inside apply would refer to the RecyclerView's own
            // property.
            adapter = this@PopularRadioFragment.adapter
            setHasFixedSize(true)
            addItemDecoration(DeviceUtils.createItemDecoration(requireContext()))

            manager?.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // View types 1 and 2 take one span, type 3 takes the whole row
                    override fun getSpanSize(position: Int): Int {
                        return when (this@PopularRadioFragment.adapter?.getItemViewType(position)) {
                            1,
                            2 -> 1

                            3 ->
                                manager?.spanCount ?: 1

                            else -> -1
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The view model is shared with the host activity, so the collected flow comes from
            // that shared instance.
            val radios = viewModel.loadRadios()

            // flowWithLifecycle stops collecting below STARTED and restarts collection when the
            // view is started again.
            radios.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            ).collect { list ->
                if (list.isNotEmpty()) {
                    adapter?.setItems(list)
                    requireBinding().progressBar.isVisible = false
                }
            }
        }
    }

    companion object {
        fun newInstance() = PopularRadioFragment()
    }
}
