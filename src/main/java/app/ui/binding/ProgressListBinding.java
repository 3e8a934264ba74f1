/*
 * Binds the progressList layout: a ConstraintLayout root with a progress bar and a RecyclerView.
 * inflate produces the root without attaching, adds it to the parent on request, and calls bind.
 * bind finds the progress bar by IdRes.listProgress, then the list by IdRes.listView, and throws
 * NullPointerException naming the first one missing. ProgressRecyclerBinding has the same
 * structure but uses another layout and other IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class ProgressListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private ProgressListBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ProgressBar progressBar,
                                @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The inflater returns the root itself because attaching is deferred to the addView below.
        View root = inflater.inflate(LayoutRes.progressList, parent, false);
        // The parent must be non-null when this flag is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressListBinding bind(@NonNull View rootView) {
        // The progress bar is checked first. If it is absent, the list is never looked up, and the
        // message names IdRes.listProgress.
        int id = IdRes.listProgress;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = IdRes.listView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // Throws ClassCastException if the root is not a ConstraintLayout.
                return new ProgressListBinding((ConstraintLayout) rootView, progressBar, recyclerView);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
