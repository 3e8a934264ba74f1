/*
 * Fills an extended native ad row, which the adapter creates for view type 3. The init block
 * registers the media, icon, headline, body and call-to-action views on the root ad view once per
 * holder. bindAd hides the divider placeholders, writes the ad's texts and icon image, and then
 * attaches the ad. Several binding views are nullable, so they are reached with safe calls.
 */
package nativeads

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.startup.ColorResources
import app.util.NativeAdImageBinder
import app.ui.binding.NativeAdLargeBinding
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdFullViewHolder(
    private val binding: NativeAdLargeBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val nativeAdView = binding.root

    init {
        // Register the view used for each individual asset.
        nativeAdView.setMediaView(binding.largeImageView)
        // The icon sits inside trafficWrapper; when that wrapper is absent, null is registered as
        // the icon view.
        nativeAdView.setIconView(binding.trafficWrapper?.iconView)
        // The headline asset is registered to advertiserView and the body asset to headlineView,
        // and bindAd fills each view with the matching text.
        nativeAdView.setHeadlineView(binding.advertiserView)
        nativeAdView.setBodyView(binding.headlineView)
        nativeAdView.setCallToActionView(binding.callToActionButton)
    }

    /**
     * Hides the separator and divider views and shows the ad's headline, body, image and
     * call to action.
     */
    fun bindAd(nativeAd: NativeAd) {

        binding.dividerBody?.visibility = View.GONE
        binding.dividerStar?.visibility = View.GONE
        binding.advertiserView?.visibility = View.VISIBLE
        binding.headlineView?.visibility = View.VISIBLE
        binding.largeImageView.setBackgroundColor(
            ContextCompat.getColor(binding.root.context, android.R.color.transparent)
        )
        binding.trafficWrapper?.iconView?.setBackgroundColor(
            ContextCompat.getColor(binding.root.context, ColorResources.nativeAdBackground)
        )
        // The icon becomes VISIBLE only when the binder reports that it bound an image; otherwise
        // it is GONE.
        binding.trafficWrapper?.iconView?.visibility =
            if (NativeAdImageBinder.bindNativeAdImage(
                    binding.root.context, binding.trafficWrapper!!.iconView, nativeAd
                )
            ) View.VISIBLE else View.GONE
        binding.advertiserView?.text = nativeAd.headline
        binding.headlineView?.text = nativeAd.body
        binding.callToActionButton?.text = nativeAd.callToAction
        nativeAdView.setNativeAd(nativeAd)
    }
}
