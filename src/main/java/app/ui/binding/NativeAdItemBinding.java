/*
 * Binds the compact native-ad layout, whose root is a NativeAdView, to typed fields for its
 * headline, call-to-action, advertiser, icon, store text, dividers and barrier. inflate inflates
 * the layout resource, optionally attaches it, and passes it to bind. bind checks each required
 * child in turn and throws a NullPointerException naming the first absent one.
 * NativeAdLargeBinding also calls bind on a nested wrapper view, so that wrapper must itself be a
 * NativeAdView holding these children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class NativeAdItemBinding implements ViewBinding {
    private final NativeAdView root;
    /**
     * Found under the barrierEnd ID, which ContentRowBinding also uses for one of its barriers.
     */
    public final Barrier barrier;
    /**
     * Same object as root, because bind passes the cast root view to both slots.
     */
    public final NativeAdView nativeAdViewNative;
    public final TextView headlineView;
    public final View dividerBody;
    public final AppCompatButton callToActionButton;
    public final TextView advertiserView;
    public final View dividerStar;
    public final ImageView iconView;
    public final TextView storeView;

    private NativeAdItemBinding(
            NativeAdView root,
            Barrier barrier,
            NativeAdView nativeAdViewNative,
            TextView headlineView,
            View dividerBody,
            AppCompatButton callToActionButton,
            TextView advertiserView,
            View dividerStar,
            ImageView iconView,
            TextView storeView
    ) {
        this.root = root;
        this.barrier = barrier;
        this.nativeAdViewNative = nativeAdViewNative;
        this.headlineView = headlineView;
        this.dividerBody = dividerBody;
        this.callToActionButton = callToActionButton;
        this.advertiserView = advertiserView;
        this.dividerStar = dividerStar;
        this.iconView = iconView;
        this.storeView = storeView;
    }

    @Override
    public NativeAdView getRoot() {
        return this.root;
    }

    /**
     * There is no one-argument overload, so a parent argument is always passed. With
     * attachToParent false the parent only lends layout parameters. With true it must be non-null,
     * because addView is called on it.
     */
    public static NativeAdItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflatedView = layoutInflater.inflate(LayoutRes.nativeAdItem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    public static NativeAdItemBinding bind(View view) {
        int id = IdRes.barrierEnd;
        // Lookups run in a fixed order and id is updated before each one. A layout that holds the
        // barrier and headline but lacks adDividerBody therefore fails with a message naming
        // adDividerBody.
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            // The root cast comes right after the barrier check. Provided the barrier exists, a
            // root that is not a NativeAdView throws ClassCastException here instead of the
            // missing-view message.
            NativeAdView nativeAdViewNative = (NativeAdView) view;
            id = IdRes.adHeadline;
            TextView headlineView = (TextView) ViewBindings.findChildViewById(view, id);
            if (headlineView != null) {
                id = IdRes.adDividerBody;
                View dividerBody = ViewBindings.findChildViewById(view, id);
                if (dividerBody != null) {
                    id = IdRes.adCallToAction;
                    AppCompatButton callToActionButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                    if (callToActionButton != null) {
                        id = IdRes.adAdvertiser;
                        TextView advertiserView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (advertiserView != null) {
                            id = IdRes.adDividerStar;
                            View dividerStar = ViewBindings.findChildViewById(view, id);
                            if (dividerStar != null) {
                                id = IdRes.adIcon;
                                ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (iconView != null) {
                                    id = IdRes.adStore;
                                    TextView storeView = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (storeView != null) {
                                        return new NativeAdItemBinding(
                                                nativeAdViewNative,
                                                barrier,
                                                nativeAdViewNative,
                                                headlineView,
                                                dividerBody,
                                                callToActionButton,
                                                advertiserView,
                                                dividerStar,
                                                iconView,
                                                storeView
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds the ID that failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
