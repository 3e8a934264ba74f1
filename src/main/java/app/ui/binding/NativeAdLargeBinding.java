/*
 * Binds the large native-ad layout, in which only the media view is mandatory and every other
 * child may be absent and left null. inflate inflates the layout resource, optionally attaches it,
 * and forwards it to bind. bind first collects the optional children and binds the nested traffic
 * wrapper through NativeAdItemBinding.bind when it is present. It then requires the media view and
 * throws a NullPointerException naming it if it is missing. The root must be a NativeAdView and is
 * stored in two fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class NativeAdLargeBinding implements ViewBinding {
    private final NativeAdView root;
    public final TextView headlineView;
    public final View dividerBody;
    public final AppCompatButton callToActionButton;
    public final NativeAdView nativeAdViewNative;
    public final TextView advertiserView;
    public final View dividerStar;
    /**
     * Null when the layout has no adTrafficWrapper view; otherwise a full NativeAdItemBinding for
     * that view.
     */
    public final NativeAdItemBinding trafficWrapper;
    public final TextView storeView;
    public final MediaView largeImageView;
    public final Guideline guidelineBottom;

    private NativeAdLargeBinding(
            NativeAdView root,
            TextView headlineView,
            View dividerBody,
            AppCompatButton callToActionButton,
            NativeAdView nativeAdViewNative,
            TextView advertiserView,
            View dividerStar,
            NativeAdItemBinding trafficWrapper,
            TextView storeView,
            MediaView largeImageView,
            Guideline guidelineBottom
    ) {
        this.root = root;
        this.headlineView = headlineView;
        this.dividerBody = dividerBody;
        this.callToActionButton = callToActionButton;
        this.nativeAdViewNative = nativeAdViewNative;
        this.advertiserView = advertiserView;
        this.dividerStar = dividerStar;
        this.trafficWrapper = trafficWrapper;
        this.storeView = storeView;
        this.largeImageView = largeImageView;
        this.guidelineBottom = guidelineBottom;
    }

    @Override
    public NativeAdView getRoot() {
        return this.root;
    }

    public static NativeAdLargeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflatedView = layoutInflater.inflate(LayoutRes.nativeAdLarge, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    public static NativeAdLargeBinding bind(View view) {
        // These lookups keep null results instead of failing, so a layout without adStore still
        // binds, with storeView null. Callers must check these fields before using them.
        TextView headlineView = (TextView) ViewBindings.findChildViewById(view, IdRes.adHeadline);
        View dividerBody = ViewBindings.findChildViewById(view, IdRes.adDividerBody);
        AppCompatButton callToActionButton = (AppCompatButton) ViewBindings.findChildViewById(view, IdRes.adCallToAction);
        // The cast runs before the media check, so a root that is not a NativeAdView fails with
        // ClassCastException even when media is also missing.
        NativeAdView nativeAdViewNative = (NativeAdView) view;
        TextView advertiserView = (TextView) ViewBindings.findChildViewById(view, IdRes.adAdvertiser);
        View dividerStar = ViewBindings.findChildViewById(view, IdRes.adDividerStar);
        View trafficWrapperView = ViewBindings.findChildViewById(view, IdRes.adTrafficWrapper);
        // The wrapper is optional, but once found it must satisfy NativeAdItemBinding.bind. It
        // must be a NativeAdView holding all of that binding's required children, or that call
        // throws before the media check runs.
        NativeAdItemBinding trafficWrapper = trafficWrapperView != null ? NativeAdItemBinding.bind(trafficWrapperView) : null;
        TextView storeView = (TextView) ViewBindings.findChildViewById(view, IdRes.adStore);
        // Only this ID is kept in id, because the media view is the only lookup whose absence is
        // reported.
        int id = IdRes.adMedia;
        MediaView largeImageView = (MediaView) ViewBindings.findChildViewById(view, id);
        if (largeImageView != null) {
            // Looked up only after the media view is found, and may still be null.
            Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(view, IdRes.adGuidelineBottom);
            return new NativeAdLargeBinding(
                    nativeAdViewNative,
                    headlineView,
                    dividerBody,
                    callToActionButton,
                    nativeAdViewNative,
                    advertiserView,
                    dividerStar,
                    trafficWrapper,
                    storeView,
                    largeImageView,
                    guidelineBottom
            );
        } else {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

}
