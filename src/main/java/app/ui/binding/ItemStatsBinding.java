/*
 * Binds the itemStats layout: a ConstraintLayout root with a Barrier, three text views and two
 * image views, all required. inflate builds the detached tree, adds it to the parent when asked,
 * and calls bind. bind walks six IDs in a fixed order and throws NullPointerException naming the
 * first one it cannot find. The field names do not match the ID names one-to-one, so a maintainer
 * changing the layout must follow the ID mapping in bind rather than the field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class ItemStatsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Barrier is a ConstraintLayout helper positioned from the views it references. It is
     * bound so callers can reach it, and a missing barrier fails bind like any other view.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Resolved from IdRes.labelText. subtitleView comes from IdRes.titleText and captionView from
     * IdRes.subtitleText, so each text field's name differs from its ID's name.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Resolved from IdRes.thumbnailImage; iconView comes from IdRes.iconImage.
     */
    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final TextView captionView;

    private ItemStatsBinding(@NonNull ConstraintLayout rootView,
                             @NonNull Barrier barrier,
                             @NonNull TextView titleView,
                             @NonNull ImageView iconView,
                             @NonNull TextView subtitleView,
                             @NonNull ImageView thumbnailView,
                             @NonNull TextView captionView) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.thumbnailView = thumbnailView;
        this.captionView = captionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStatsBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, which bind expects.
        View root = inflater.inflate(LayoutRes.itemStats, parent, false);
        // Requires a non-null parent when true; a null one makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStatsBinding bind(@NonNull View rootView) {
        // Lookup order is barrier, label, icon, title, thumbnail, subtitle. For example, if only
        // IdRes.thumbnailImage is absent, id equals thumbnailImage at the throw and
        // IdRes.subtitleText is never checked.
        int id = IdRes.itemBarrier;
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            id = IdRes.labelText;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = IdRes.iconImage;
                ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                if (iconView != null) {
                    id = IdRes.titleText;
                    TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleView != null) {
                        id = IdRes.thumbnailImage;
                        ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
                        if (thumbnailView != null) {
                            id = IdRes.subtitleText;
                            TextView captionView = ViewBindings.findChildViewById(rootView, id);
                            if (captionView != null) {
                                // Throws ClassCastException if the root is not a ConstraintLayout.
                                return new ItemStatsBinding((ConstraintLayout) rootView,
                                        barrier, titleView, iconView, subtitleView, thumbnailView, captionView);
                            }
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
