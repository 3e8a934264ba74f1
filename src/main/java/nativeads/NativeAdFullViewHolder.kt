package nativeads

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.startup.ColorResources
import app.db.converter.NativeAdImageBinder
import app.ui.binding.NativeAdLargeBinding
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdFullViewHolder(
    private val binding: NativeAdLargeBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The root view is the container that receives the asset registrations and setNativeAd.
     */
    private val nativeAdView = binding.root

    /**
     * Registration happens once per holder, so a recycled holder only needs bindAd to show a new
     * ad.
     */
    init {
        // Register the view used for each individual asset.
        nativeAdView.setMediaView(binding.mediaView)
        nativeAdView.setIconView(binding.innerBinding?.nativeAdImage)
        nativeAdView.setHeadlineView(binding.bodyView)
        nativeAdView.setBodyView(binding.headlineView)
        nativeAdView.setCallToActionView(binding.callToActionButton)
    }

    /**
     * Hides the separator and divider views and shows the ad's headline, body, image and
     * call to action.
     */
    fun bindAd(nativeAd: NativeAd) {

        // Visibility and colours are reset on every bind because a holder can be reused for
        // another row.
        binding.separatorView?.visibility = View.GONE
        binding.dividerView?.visibility = View.GONE
        binding.bodyView?.visibility = View.VISIBLE
        binding.headlineView?.visibility = View.VISIBLE
        binding.mediaView.setBackgroundColor(
            ContextCompat.getColor(binding.root.context, android.R.color.transparent)
        )
        binding.innerBinding?.nativeAdImage?.setBackgroundColor(
            ContextCompat.getColor(binding.root.context, ColorResources.getNativeAdBackground)
        )
        // The image stays visible only when bindNativeAdImage reports success. Otherwise it is
        // collapsed.
        binding.innerBinding?.nativeAdImage?.visibility =
            if (NativeAdImageBinder.bindNativeAdImage(
                    binding.root.context, binding.innerBinding!!.nativeAdImage, nativeAd
                )
            ) View.VISIBLE else View.GONE
        binding.bodyView?.text = nativeAd.c()
        binding.headlineView?.text = nativeAd.a()
        binding.callToActionButton?.text = nativeAd.b()
        // Called last, after every asset view has been filled.
        nativeAdView.setNativeAd(nativeAd)
    }
}
