/*
 * Holds typed references to the views of the bottom-navigation host layout, so callers can reach
 * them without repeated lookups. inflate delegates to inflateAndAttach, which inflates the layout
 * resource and hands the resulting view to bind. bind looks up the required children in a fixed
 * order, binds the nested content row through ContentRowBinding.bind, and only then builds the
 * holder. A missing child stops construction with a NullPointerException naming that child's
 * resource, and the root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class BottomNavHostBinding implements ViewBinding {
    private final RelativeLayout root;
    public final BottomNavigationView bottomNavigation;
    public final View bottomNavDivider;
    public final FrameLayout frameLayout;
    /**
     * Nested binding for the included content row. Its own children are resolved by
     * ContentRowBinding.bind, so a child missing there throws from that method with the inner ID
     * rather than from this class.
     */
    public final ContentRowBinding contentRow;
    public final MaterialToolbar toolbarTop;

    private BottomNavHostBinding(
            RelativeLayout root,
            BottomNavigationView bottomNavigation,
            View bottomNavDivider,
            FrameLayout frameLayout,
            ContentRowBinding contentRow,
            MaterialToolbar toolbarTop
    ) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.bottomNavDivider = bottomNavDivider;
        this.frameLayout = frameLayout;
        this.contentRow = contentRow;
        this.toolbarTop = toolbarTop;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }

    public static BottomNavHostBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means the inflated root gets no layout parameters from a parent, and
        // nothing is attached.
        return inflateAndAttach(layoutInflater, null, false);
    }

    public static BottomNavHostBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches directly: the parent only supplies layout parameters, and
        // attaching happens through addView below. When attachToParent is true the parent must be
        // non-null, because addView is called on it.
        View inflatedView = layoutInflater.inflate(LayoutRes.bottomNavHost, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    public static BottomNavHostBinding bind(View view) {
        // id always holds the last ID looked up, so when any lookup returns null the fall-through
        // below reports exactly that view. For example, if navHostFrame is absent, id is still
        // navHostFrame when the nested ifs unwind.
        int id = IdRes.bottomNavigation;
        BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(view, id);
        if (bottomNavigation != null) {
            id = IdRes.bottomNavDivider;
            View bottomNavDivider = ViewBindings.findChildViewById(view, id);
            if (bottomNavDivider != null) {
                id = IdRes.navHostFrame;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = IdRes.contentRow;
                    View contentRowView = ViewBindings.findChildViewById(view, id);
                    if (contentRowView != null) {
                        ContentRowBinding contentRow = ContentRowBinding.bind(contentRowView);
                        id = IdRes.toolbar;
                        MaterialToolbar toolbarTop = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbarTop != null) {
                            return new BottomNavHostBinding(
                                    (RelativeLayout) view,
                                    bottomNavigation,
                                    bottomNavDivider,
                                    frameLayout,
                                    contentRow,
                                    toolbarTop
                            );
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
