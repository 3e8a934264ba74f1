/*
 * Turns the autoFitList layout into typed view references. inflate builds the tree without
 * attaching it, adds it to the parent only on request, then hands the root to bind. bind looks up
 * a progress bar and an AutoFitRecyclerView under the ConstraintLayout root and keeps them as
 * final fields. Callers display getRoot() and use the two public fields. The private constructor
 * means a binding can only be made through bind, so it exists only when both views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.core.ui.common.AutoFitRecyclerView;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class AutoFitListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AutoFitRecyclerView recyclerView;

    private AutoFitListBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ProgressBar progressBar,
                               @NonNull AutoFitRecyclerView recyclerView) {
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
    public static AutoFitListBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing the parent with attachToParent false lets the inflater size the root with the
        // parent's layout parameters while returning the inflated root itself rather than the
        // parent, which is the view bind must receive.
        View root = inflater.inflate(LayoutRes.autoFitList, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoFitListBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it holds the ID that came
        // back null. For example, with the progress bar present and the list absent, the thrown
        // message names IdRes.recyclerView.
        int id = IdRes.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = IdRes.recyclerView;
            AutoFitRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
                return new AutoFitListBinding((ConstraintLayout) rootView, progressBar, recyclerView);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
