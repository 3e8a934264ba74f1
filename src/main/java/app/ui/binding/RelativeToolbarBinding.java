/*
 * Binds a RelativeLayout screen made of a frame container, an included content row and a top
 * toolbar. inflateAndAttach inflates the layout resource and passes it to bind. bind looks up the
 * children in order, delegates the content row to ContentRowBinding.bind, and fails with a
 * NullPointerException naming the first missing child.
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

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class RelativeToolbarBinding implements ViewBinding {
    private final RelativeLayout root;
    public final FrameLayout frameLayout;
    public final ContentRowBinding contentRow;
    public final MaterialToolbar toolbarTop;

    private RelativeToolbarBinding(RelativeLayout root, FrameLayout frameLayout, ContentRowBinding contentRow, MaterialToolbar toolbarTop) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.contentRow = contentRow;
        this.toolbarTop = toolbarTop;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }

    public static RelativeToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }

    public static RelativeToolbarBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflatedView = layoutInflater.inflate(LayoutRes.relativeToolbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    public static RelativeToolbarBinding bind(View view) {
        // Lookup order is frameLayout, contentRow, toolbar; the first one absent is the one named
        // in the error.
        int id = IdRes.frameLayout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = IdRes.contentRow;
            View contentRowView = ViewBindings.findChildViewById(view, id);
            if (contentRowView != null) {
                // Binding the row here means that a row missing its own children throws from
                // ContentRowBinding.bind, naming the inner ID, before the toolbar is checked.
                ContentRowBinding contentRow = ContentRowBinding.bind(contentRowView);
                id = IdRes.toolbar;
                MaterialToolbar toolbarTop = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                if (toolbarTop != null) {
                    // The root must be a RelativeLayout; this cast runs only after every child is
                    // found.
                    return new RelativeToolbarBinding((RelativeLayout) view, frameLayout, contentRow, toolbarTop);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
