/*
 * Holds the views of the recent radios layout, found by id under a ConstraintLayout root. inflate
 * inflates the layout without attaching it, adds it to the parent only on request, then hands the
 * root to bind. bind looks up the list, the progress bar and the empty message in turn and builds
 * the binding only when all three exist, so its fields never hold null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

/**
 * Binds the recent radios list with its progress bar and the message shown when it is empty.
 */
public final class FragmentRecentRadiosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView emptyMessage;

    private FragmentRecentRadiosBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recycleView,
            @NonNull ProgressBar progressBar,
            @NonNull TextView emptyMessage) {
        this.rootView = rootView;
        this.recycleView = recycleView;
        this.progressBar = progressBar;
        this.emptyMessage = emptyMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecentRadiosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns the layout's own root, which bind then casts;
        // when attachToParent is true the parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutRes.fragmentRecentRadios, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecentRadiosBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = IdRes.recycleView;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = IdRes.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IdRes.emptyMessage;
            TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyMessage == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new FragmentRecentRadiosBinding((ConstraintLayout) rootView, recycleView, progressBar, emptyMessage);
        }
        // Reached only through a break, when id holds the missing view's id; its resource name
        // goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
