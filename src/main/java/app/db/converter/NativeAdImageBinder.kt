package app.db.converter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.b_2
import com.google.android.gms.ads.nativead.a_2
import h0.h

object NativeAdImageBinder {

    fun bindNativeAdImage(context: Context, adImageView: ImageView, nativeAd: a_2): Boolean {
        val image = nativeAd.d()

        // The ready drawable is used first; a remote load is started only when there is none.
        if (image?.a() != null) {
            adImageView.setImageDrawable(image.a())
            return true
        } else {
            // No drawable, fall back to loading the Uri.
            val uri = nativeAd.d()?.b()
            uri?.let {
                b_2.t(context)
                    .r(it)
                    .a(h().d())
                    .B0(adImageView)
                // True means an image was set or a load was started, not that the load worked.
                return true
            }
        }

        // Reached only when the ad has neither a drawable nor a uri.
        return false
    }

}
