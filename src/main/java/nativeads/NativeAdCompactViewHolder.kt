/*
 * Fills a compact native ad row, which the adapter creates for view type 2. The init block
 * registers each asset view on the root ad view once per holder. bindAd, called with the latest
 * loaded ad, hides the divider placeholders, writes the ad's texts and icon image, and then
 * attaches the ad.
 */
package nativeads

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.startup.ColorResources
import app.util.NativeAdImageBinder
import app.ui.binding.NativeAdItemBinding
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdCompactViewHolder(
    private val binding: NativeAdItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val nativeAdView = binding.root

    /**
     * Registration runs only once per holder, so a recycled holder keeps the same asset views for
     * every ad bound to it.
     */
    init {
        // Register the view used for each individual asset.
        nativeAdView.setIconView(binding.iconView)
        nativeAdView.setHeadlineView(binding.headlineView)
        // advertiserView is registered as the body asset, and bindAd writes the ad's body text
        // into it.
        nativeAdView.setBodyView(binding.advertiserView)
        nativeAdView.setCallToActionView(binding.callToActionButton)
    }

    /**
     * Hides the headline and body placeholders and shows the ad's headline, body, image and
     * call to action.
     */
    fun bindAd(nativeAd: NativeAd) {

        binding.dividerStar.visibility = View.GONE
        binding.dividerBody.visibility = View.GONE
        binding.headlineView.visibility = View.VISIBLE
        binding.advertiserView.visibility = View.VISIBLE
        binding.iconView.setBackgroundColor(
            ContextCompat.getColor(binding.root.context, ColorResources.nativeAdBackground)
        )

        // The icon is shown only when the image binder reports that it bound an image; otherwise
        // it collapses with GONE.
        binding.iconView.visibility =
            if (NativeAdImageBinder.bindNativeAdImage(
                    binding.root.context, binding.iconView, nativeAd
                )
            ) View.VISIBLE else View.GONE

        binding.headlineView.text = nativeAd.headline
        binding.advertiserView.text = nativeAd.body
        binding.callToActionButton.text = nativeAd.callToAction
        nativeAdView.setNativeAd(nativeAd)
    }
}
