/*
 * Puts a native ad's icon into an ImageView. It uses a ready drawable when there is one, falls
 * back to loading the icon's Uri through Glide, and reports whether either source was found.
 */
package app.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.bumptech.glide.request.RequestOptions

object NativeAdImageBinder {

    fun bindNativeAdImage(context: Context, adImageView: ImageView, nativeAd: NativeAd): Boolean {
        val image = nativeAd.icon

        if (image?.drawable != null) {
            adImageView.setImageDrawable(image.drawable)
            return true
        } else {
            // No drawable, fall back to loading the Uri.
            val uri = nativeAd.icon?.uri
            uri?.let {
                Glide.with(context)
                    .load(it)
                    .apply(RequestOptions().centerCrop())
                    .into(adImageView)
                // Glide loads asynchronously, so true here means the load was started, not that
                // the image is shown.
                return true
            }
        }

        // Reached when there is no icon, or the icon has neither a drawable nor a Uri.
        return false
    }

}
