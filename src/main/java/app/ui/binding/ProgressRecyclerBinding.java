/*
 * Binds the progressRecycler layout, a ConstraintLayout root holding a progress bar and a
 * RecyclerView. inflate creates the detached tree, optionally adds it to the parent, and passes
 * the root to bind. bind resolves IdRes.itemsProgress and then IdRes.itemsList into the two public
 * fields. If either is missing, bind throws NullPointerException with that ID's resource name.
 * Aside from the layout and IDs, the structure matches ProgressListBinding.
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

public final class ProgressRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private ProgressRecyclerBinding(@NonNull ConstraintLayout rootView,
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
    public static ProgressRecyclerBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the root that bind needs.
        View root = inflater.inflate(LayoutRes.progressRecycler, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressRecyclerBinding bind(@NonNull View rootView) {
        // id holds the ID being checked. With the progress bar found and the list missing, the
        // exception names IdRes.itemsList.
        int id = IdRes.itemsProgress;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = IdRes.itemsList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // Casting a non-ConstraintLayout root throws ClassCastException.
                return new ProgressRecyclerBinding((ConstraintLayout) rootView, progressBar, recyclerView);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
