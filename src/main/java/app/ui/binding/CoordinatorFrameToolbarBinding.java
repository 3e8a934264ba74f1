/*
 * Binds the coordinatorFrameToolbar layout: a CoordinatorLayout root holding a FrameLayout and a
 * MaterialToolbar. Both inflate overloads end in bind, and bind can also be called on a tree
 * inflated elsewhere. bind resolves the frame first and the toolbar second, and throws
 * NullPointerException naming the first view it cannot find. The frame is looked up by
 * IdRes.containerFrame, whereas CoordinatorToolbarBinding uses IdRes.contentFrame and a different
 * layout.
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

public final class CoordinatorFrameToolbarBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Resolved from IdRes.containerFrame.
     */
    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final MaterialToolbar toolbar;

    private CoordinatorFrameToolbarBinding(@NonNull CoordinatorLayout rootView,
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
    public static CoordinatorFrameToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's own layout parameters are not applied from any container,
        // and the tree stays detached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorFrameToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // The inflater never attaches here. Attaching is done by addView below, so this call
        // returns the layout root rather than the parent.
        View root = inflater.inflate(LayoutRes.coordinatorFrameToolbar, parent, false);
        // A true attachToParent needs a non-null parent; the one-argument overload always passes
        // false, so it never reaches addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorFrameToolbarBinding bind(@NonNull View rootView) {
        // The lookup order is frame, then toolbar. Because id tracks the current lookup, the
        // message below names whichever of the two was missing first.
        int id = IdRes.containerFrame;
        FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout != null) {
            id = IdRes.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // A root that is not a CoordinatorLayout makes this cast throw ClassCastException.
                return new CoordinatorFrameToolbarBinding((CoordinatorLayout) rootView, layout, toolbar);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
