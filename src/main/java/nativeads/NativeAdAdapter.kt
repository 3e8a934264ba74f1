package nativeads

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.logging.AppLogger
import app.ui.binding.NativeAdItemBinding
import app.ui.binding.NativeAdLargeBinding
import ads.NativeAdConfig
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * This class encapsulates that common behavior of a RecyclerView.Adapter for Native Ads.
 */
abstract class NativeAdAdapter(
    private val context: Context,
    private val nativeAdConfiguration: NativeAdConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions that getItemViewType has reported as ad rows, kept without duplicates. onAdLoaded
     * re-notifies them when a new ad arrives.
     */
    private val adPositions = mutableListOf<Int>()
    /**
     * Set just before a request is sent. Either listener callback clears it.
     */
    private var isLoading = false
    /**
     * Time of the last request in milliseconds. The starting value 0 lets the first load pass the
     * 30-second check.
     */
    private var lastRequestTime = 0L
    /**
     * Null until the first ad arrives. Ad rows are left unbound until then.
     */
    private var latestNativeAd: NativeAd? = null
    private val items = ArrayList<Any>()

    /**
     * Read once at construction. Extended lists use their own spacing key.
     */
    private val adPlacement = NativeAdPlacement().apply {
        initialIndex = NativeAdConfig.getNativeAdFrequency(
            context, "NATIVE_AD_LIST_INITIAL_INDEX"
        )
        amountOfAds = NativeAdConfig.getNativeAdFrequency(
            context, "NATIVE_AD_LIST_AMOUNT_OF_ADS"
        )
        dataBetweenAds = if (nativeAdConfiguration.nativeAdType == NativeAdType.BASIC) {
            NativeAdConfig.getNativeAdFrequency(
                context, "NATIVE_AD_LIST_DATA_BETWEEN_ADS"
            )
        } else {
            NativeAdConfig.getNativeAdFrequency(
                context, "NATIVE_AD_EXTENDED_LIST_DATA_BETWEEN_ADS"
            )
        }
    }

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    /**
     * Returns the item at the given position.
     */
    fun getItem(position: Int): Any {
        // The position counts ad rows too, so it is mapped through wrapIndex against items.size
        // before indexing.
        val index = adPlacement.wrapIndex(position, items.size)
        return items[index]
    }

    /**
     * Returns all items.
     */
    fun getItems(): ArrayList<Any> {
        // This is the backing list itself, so edits made through it send no adapter notifications.
        return items
    }

    /**
     * Replaces the items in the adapter, refreshes the list and loads a native ad.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
        // Runs after the list is filled, because loadAd returns early on an empty list.
        loadAd()
    }

    /**
     * Loads the native ad.
     * When it arrives, all ad positions are notified so that they show the latest ad.
     */
    fun loadAd() {
        // Without consent, the method returns before the timestamp or the loading flag changes.
        if (!consentInformation.canRequestAds()) {
            AppLogger.logDebug("We cannot load/refresh native ad because the user is not given consent.")
            return
        }

        // Don't fetch an ad if the dataset is empty.
        if (items.size == 0) {
            AppLogger.logDebug("Do not refresh native ad, if no items present.")
            return
        }

        // Do not make another request if one is already in progress.
        if (isLoading) {
            AppLogger.logDebug("Do not refresh native ad, while a request is already in progress.")
            return
        }

        // At most one request per 30000 ms. For example, a call 12 s after the last request
        // returns here.
        if (System.currentTimeMillis() - lastRequestTime < 30000) {
            AppLogger.logDebug("Tried to load native ad too soon after the last request.")
            return
        }

        // Stamped before the request is sent, so a request that fails still counts toward the
        // 30-second wait.
        lastRequestTime = System.currentTimeMillis()

        AppLogger.logDebug("Loading native ad, ${items.size} items.")

        val builder = NativeAdConfig.getNativeAdLoaderBuilder(
            context, nativeAdConfiguration.adUnit
        )

        val adLoader =
            builder.forNativeAd { nativeAd ->
                // Show the ad.
                onAdLoaded(nativeAd)
            }
            .withAdListener(object : AdListener() {
                // Both callbacks clear isLoading so that a later loadAd can send a new request.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoading = false
                }

                override fun onAdLoaded() {
                    isLoading = false
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(false)
                .build()
            )
            .build()

        // Set after the loader is built and before the request goes out.
        isLoading = true

        val request = AdRequest.Builder()
            .build()

        adLoader.loadAd(request)
    }

    private fun onAdLoaded(nativeAd: NativeAd) {

        latestNativeAd?.destroy()
        latestNativeAd = nativeAd

        // Rebinds every recorded ad row so that each one shows the newest ad.
        adPositions.forEach {
            notifyItemChanged(it)
        }
    }

    /**
     * The number of items include ad placeholders.
     */
    override fun getItemCount(): Int {
        // Content rows plus the ad placeholders getAdCount computes for this many items.
        return items.size + adPlacement.getAdCount(items.size)
    }

    /**
     * Returns 1 for content rows, 2 for a basic ad row and 3 for an extended ad row.
     * Ad positions are remembered so that they can be refreshed when a new ad arrives.
     */
    override fun getItemViewType(position: Int): Int {
        // A row is content unless it is an ad slot and an ad is allowed there.
        val isContentRow =
            !adPlacement.isAdSlot(position) || !adPlacement.isAdAllowed(position)
        return if (isContentRow) {
            1
        } else {

            // Recorded here, at layout time, so that onAdLoaded can refresh this row later.
            if (!adPositions.contains(position)) {
                adPositions.add(position)
            }

            // Position 0 uses the basic layout even in extended lists.
            if (position > 0 && nativeAdConfiguration.nativeAdType == NativeAdType.EXTENDED) {
                3
            } else {
                2
            }
        }
    }

    /**
     * Binds the latest native ad to ad rows, if one was loaded.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // Content rows (type 1) are not bound here.
        if (viewHolder.itemViewType != 1) {

            when (viewHolder.itemViewType) {

                2 -> {
                    // Show the ad.
                    val nativeAd = latestNativeAd ?: return
                    (viewHolder as NativeAdCompactViewHolder).bindAd(nativeAd)
                }

                3 -> {
                    // Show the ad.
                    val nativeAd = latestNativeAd ?: return
                    (viewHolder as NativeAdFullViewHolder).bindAd(nativeAd)
                }
            }
        }
    }

    /**
     * Inflates the extended ad layout for view type 3 and the basic ad layout otherwise.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> {
                val largeAdBinding =
                    NativeAdLargeBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                NativeAdFullViewHolder(largeAdBinding)
            }
            else -> {
                val nativeAdBinding = NativeAdItemBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                NativeAdCompactViewHolder(nativeAdBinding)
            }
        }
    }
}
