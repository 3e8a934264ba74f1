package nativeads

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.startup.ColorResources
import app.db.converter.NativeAdImageBinder
import app.ui.binding.NativeAdItemBinding
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdCompactViewHolder(
    private val binding: NativeAdItemBinding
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
        nativeAdView.setIconView(binding.nativeAdImage)
        nativeAdView.setHeadlineView(binding.nativeAdHeadline)
        nativeAdView.setBodyView(binding.nativeAdBody)
        nativeAdView.setCallToActionView(binding.callToActionButton)
    }

    /**
     * Hides the headline and body placeholders and shows the ad's headline, body, image and
     * call to action.
     */
    fun bindAd(nativeAd: NativeAd) {

        // Visibility is set on every bind because a holder can be reused for another row.
        binding.nativeAdHeadlinePlaceholder.visibility = View.GONE
        binding.nativeAdBodyPlaceholder.visibility = View.GONE
        binding.nativeAdHeadline.visibility = View.VISIBLE
        binding.nativeAdBody.visibility = View.VISIBLE
        binding.nativeAdImage.setBackgroundColor(
            ContextCompat.getColor(binding.root.context, ColorResources.getNativeAdBackground)
        )

        // The image stays visible only when bindNativeAdImage reports success. Otherwise it is
        // collapsed.
        binding.nativeAdImage.visibility =
            if (NativeAdImageBinder.bindNativeAdImage(
                    binding.root.context, binding.nativeAdImage, nativeAd
                )
            ) View.VISIBLE else View.GONE

        binding.nativeAdHeadline.text = nativeAd.c()
        binding.nativeAdBody.text = nativeAd.a()
        binding.callToActionButton.text = nativeAd.b()
        // Called last, after every asset view has been filled.
        nativeAdView.setNativeAd(nativeAd)
    }
}
