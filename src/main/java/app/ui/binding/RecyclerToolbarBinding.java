/*
 * Binds a ConstraintLayout screen that holds a RecyclerView, a ProgressBar and a toolbar. inflate
 * and inflateAndAttach inflate the layout resource and pass the view to bind. bind requires all
 * three children, in that order, and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class RecyclerToolbarBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final MaterialToolbar toolbar;

    private RecyclerToolbarBinding(ConstraintLayout root, RecyclerView recyclerView, ProgressBar progressBar, MaterialToolbar toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static RecyclerToolbarBinding inflate(LayoutInflater inflater) {
        // Passing a null parent leaves the root without parent layout parameters and skips
        // attaching.
        return inflateAndAttach(inflater, null, false);
    }

    public static RecyclerToolbarBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false and attaching is done by addView, so a true attachToParent
        // needs a non-null parent.
        View view = inflater.inflate(LayoutRes.recyclerToolbar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RecyclerToolbarBinding bind(View view) {
        // For instance, with recyclerView present but progressBar missing, id is progressBar when
        // control falls through, and that name is reported.
        int id = IdRes.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = IdRes.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
                id = IdRes.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    // The root cast throws ClassCastException if the inflated root is not a
                    // ConstraintLayout. It runs only after all three children are found.
                    return new RecyclerToolbarBinding((ConstraintLayout) view, recyclerView, progressBar, toolbar);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
