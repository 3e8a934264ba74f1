/*
 * Binds the imageList layout, a ConstraintLayout root holding a constraint Group, an image, a
 * text, a progress bar and a RecyclerView. inflate produces the root without attaching it,
 * optionally adds it to the parent, and delegates to bind. bind resolves the five views in a fixed
 * order and throws NullPointerException at the first one absent. The Group field is a
 * ConstraintLayout helper whose visibility is applied to the views it references, letting callers
 * treat those views as one unit.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class ImageListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Resolved from IdRes.contentGroup; it is found like any child view even though it draws
     * nothing itself.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ImageView imageView;

    /**
     * Resolved from IdRes.contentText.
     */
    @NonNull
    public final TextView titleView;

    /**
     * Uses IdRes.progressBar, the same constant AutoFitListBinding looks up in its own layout.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private ImageListBinding(@NonNull ConstraintLayout rootView,
                             @NonNull Group group,
                             @NonNull ImageView imageView,
                             @NonNull TextView titleView,
                             @NonNull ProgressBar progressBar,
                             @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.group = group;
        this.imageView = imageView;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageListBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The inflater is told not to attach, so it returns the ConstraintLayout root that bind
        // casts.
        View root = inflater.inflate(LayoutRes.imageList, parent, false);
        // The parent must be non-null when this is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageListBinding bind(@NonNull View rootView) {
        // Order is group, image, text, progress bar, list. id always holds the ID being checked,
        // so a missing IdRes.contentText, for instance, is what the exception names, and the
        // remaining two are skipped.
        int id = IdRes.contentGroup;
        Group group = ViewBindings.findChildViewById(rootView, id);
        if (group != null) {
            id = IdRes.contentImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = IdRes.contentText;
                TextView titleView = ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = IdRes.progressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = IdRes.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            // Throws ClassCastException if the root is not a ConstraintLayout.
                            return new ImageListBinding((ConstraintLayout) rootView,
                                    group, imageView, titleView, progressBar, recyclerView);
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
