/*
 * Binds the listState layout: a ConstraintLayout root holding a constraint Group, two text views,
 * a progress bar and a RecyclerView. inflate produces the tree without attaching, adds it to the
 * parent if requested, and delegates to bind. bind resolves the five views one after another and
 * keeps them in final public fields. If any is absent, it throws NullPointerException carrying
 * that view's resource name, and the views after it are never looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class ListStateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Resolved from IdRes.stateGroup. As a ConstraintLayout Group, it applies its visibility to
     * the views it references.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Resolved from IdRes.loadingProgress, the same constant ScrollProgressBinding uses in its own
     * layout.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Resolved from IdRes.stateList.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private ListStateBinding(@NonNull ConstraintLayout rootView,
                             @NonNull Group group,
                             @NonNull TextView titleView,
                             @NonNull TextView subtitleView,
                             @NonNull ProgressBar progressBar,
                             @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.group = group;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListStateBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Not attaching here makes inflate return the root instead of the parent.
        View root = inflater.inflate(LayoutRes.listState, parent, false);
        // A null parent with attachToParent true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListStateBinding bind(@NonNull View rootView) {
        // Order is group, title, subtitle, progress, list. Since id is updated before each lookup,
        // the thrown message names the first view missing; for example, a missing
        // IdRes.stateSubtitle is reported even if the list is also absent.
        int id = IdRes.stateGroup;
        Group group = ViewBindings.findChildViewById(rootView, id);
        if (group != null) {
            id = IdRes.stateTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = IdRes.stateSubtitle;
                TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    id = IdRes.loadingProgress;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = IdRes.stateList;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            // The cast throws ClassCastException if the root is not a
                            // ConstraintLayout.
                            return new ListStateBinding((ConstraintLayout) rootView,
                                    group, titleView, subtitleView, progressBar, recyclerView);
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
