/*
 * Inflates the scrollDetail2 layout and resolves its header texts, two progress bars, two recycler
 * views and header image into final fields, so callers reach each view without further lookups.
 * bind checks the IDs one at a time in a fixed order: title, subtitle, first progress, second
 * progress, first list, second list, image. It stops at the first one missing. inflate always
 * routes through bind, so both entry points fail the same way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

/**
 * Holds seven required views of the scrollDetail2 layout under a NestedScrollView root.
 */
public final class HeaderTwoListsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Resolved from IdRes.secondProgress; progressBar comes from IdRes.firstProgress.
     */
    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Resolved from IdRes.secondList; recyclerView comes from IdRes.firstList.
     */
    @NonNull
    public final RecyclerView secondaryRecyclerView;

    @NonNull
    public final ImageView imageView;

    private HeaderTwoListsBinding(@NonNull NestedScrollView rootView,
                                 @NonNull TextView titleView,
                                 @NonNull TextView subtitleView,
                                 @NonNull ProgressBar progressBar,
                                 @NonNull ProgressBar loadingBar,
                                 @NonNull RecyclerView recyclerView,
                                 @NonNull RecyclerView secondaryRecyclerView,
                                 @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.progressBar = progressBar;
        this.loadingBar = loadingBar;
        this.recyclerView = recyclerView;
        this.secondaryRecyclerView = secondaryRecyclerView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderTwoListsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater does not attach the tree, so the returned view is the NestedScrollView root
        // and not the parent.
        View root = inflater.inflate(LayoutRes.scrollDetail2, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderTwoListsBinding bind(@NonNull View rootView) {
        // Each nested check reassigns id before its lookup, so when control falls out to the
        // throw, id equals the ID that came back null. For example, if the title, subtitle and
        // both progress bars exist but IdRes.firstList does not, the message names firstList and
        // the later IDs are never looked up.
        int id = IdRes.headerTitle;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = IdRes.headerSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView != null) {
                id = IdRes.firstProgress;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = IdRes.secondProgress;
                    ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
                    if (loadingBar != null) {
                        id = IdRes.firstList;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = IdRes.secondList;
                            RecyclerView secondaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (secondaryRecyclerView != null) {
                                id = IdRes.headerImage;
                                ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                                if (imageView != null) {
                                    // The cast throws ClassCastException if the root is not a
                                    // NestedScrollView.
                                    return new HeaderTwoListsBinding((NestedScrollView) rootView,
                                            titleView, subtitleView, progressBar, loadingBar, recyclerView,
                                            secondaryRecyclerView, imageView);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its full resource name for the message. It
        // throws Resources.NotFoundException if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
