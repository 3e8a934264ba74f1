/*
 * Binds the scrollProgress layout: a NestedScrollView root containing a text view and a progress
 * bar. inflate builds the tree without attaching, adds it to a parent when requested, and
 * delegates to bind. bind finds the text by IdRes.bodyText, then the progress bar by
 * IdRes.loadingProgress, and throws NullPointerException naming whichever is missing first. Both
 * views are exposed as final public fields next to the scroll root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class ScrollProgressBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView textView;

    /**
     * Resolved from IdRes.loadingProgress, the same constant ListStateBinding uses.
     */
    @NonNull
    public final ProgressBar progressBar;

    private ScrollProgressBinding(@NonNull NestedScrollView rootView,
                                  @NonNull TextView textView,
                                  @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.textView = textView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Not attaching here makes inflate return the NestedScrollView root instead of the parent.
        View root = inflater.inflate(LayoutRes.scrollProgress, parent, false);
        // When true, parent must be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollProgressBinding bind(@NonNull View rootView) {
        // Text first, progress second. A missing IdRes.bodyText ends the lookup early and is the
        // ID reported.
        int id = IdRes.bodyText;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = IdRes.loadingProgress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                // Throws ClassCastException if the root is not a NestedScrollView.
                return new ScrollProgressBinding((NestedScrollView) rootView, textView, progressBar);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
