/*
 * Maps the coordinatorToolbar layout onto a CoordinatorLayout root, a FrameLayout found by
 * IdRes.contentFrame and a MaterialToolbar found by IdRes.toolbar. inflate creates the detached
 * tree, optionally adds it to a parent, and passes the root to bind. A binding is produced only
 * when both lookups succeed. Otherwise bind throws NullPointerException carrying the resource name
 * of the first missing ID. The one-argument inflate is the detached, parentless case.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class CoordinatorToolbarBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Resolved from IdRes.contentFrame.
     */
    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final MaterialToolbar toolbar;

    private CoordinatorToolbarBinding(@NonNull CoordinatorLayout rootView,
                                      @NonNull FrameLayout layout,
                                      @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.layout = layout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout root itself, which
        // bind needs.
        View root = inflater.inflate(LayoutRes.coordinatorToolbar, parent, false);
        // Requires a non-null parent when true; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorToolbarBinding bind(@NonNull View rootView) {
        // The frame is checked before the toolbar. If the frame is missing, the toolbar is never
        // looked up and the error names IdRes.contentFrame.
        int id = IdRes.contentFrame;
        FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout != null) {
            id = IdRes.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // Throws ClassCastException if the inflated root is not a CoordinatorLayout.
                return new CoordinatorToolbarBinding((CoordinatorLayout) rootView, layout, toolbar);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
