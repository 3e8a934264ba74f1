/*
 * Binds a CoordinatorLayout screen with a header, two titled sections that each pair a ProgressBar
 * with a RecyclerView, helper text, a toolbar and an empty-state text. inflate and
 * inflateAndAttach inflate the layout resource, optionally attach it, and pass it to bind. bind
 * requires all ten children, resolving them in a fixed order, and builds the holder only when
 * every one is found. Otherwise it throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class ScreenListBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to CoordinatorLayout, so any other root type
     * fails with ClassCastException once all children are found.
     */
    private final CoordinatorLayout root;
    public final TextView headerText;
    public final TextView sectionTitle;
    /**
     * Each section's ProgressBar is looked up just before its RecyclerView, so a missing bar is
     * the one reported even when its list is also absent.
     */
    public final ProgressBar primaryProgress;
    public final RecyclerView primaryList;
    public final TextView helperText;
    public final TextView sectionTwoTitle;
    public final ProgressBar secondaryProgress;
    public final RecyclerView secondaryList;
    public final MaterialToolbar toolbar;
    public final TextView emptyText;

    private ScreenListBinding(
            CoordinatorLayout root,
            TextView headerText,
            TextView sectionTitle,
            ProgressBar primaryProgress,
            RecyclerView primaryList,
            TextView helperText,
            TextView sectionTwoTitle,
            ProgressBar secondaryProgress,
            RecyclerView secondaryList,
            MaterialToolbar toolbar,
            TextView emptyText
    ) {
        this.root = root;
        this.headerText = headerText;
        this.sectionTitle = sectionTitle;
        this.primaryProgress = primaryProgress;
        this.primaryList = primaryList;
        this.helperText = helperText;
        this.sectionTwoTitle = sectionTwoTitle;
        this.secondaryProgress = secondaryProgress;
        this.secondaryList = secondaryList;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    public static ScreenListBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching, so the root carries no layout parameters
        // from a parent.
        return inflateAndAttach(layoutInflater, null, false);
    }

    public static ScreenListBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated detached and added only when attachToParent is true. That case
        // requires a non-null parent, because addView is called on it.
        View inflatedView = layoutInflater.inflate(LayoutRes.screenList, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    public static ScreenListBinding bind(View view) {
        // id is reassigned before every lookup, so when the chain breaks it names the view that
        // failed. For example, if everything up to secondaryList exists but the toolbar is
        // missing, the message names toolbar.
        int id = IdRes.headerText;
        TextView headerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (headerText != null) {
            id = IdRes.sectionTitle;
            TextView sectionTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (sectionTitle != null) {
                id = IdRes.primaryProgress;
                ProgressBar primaryProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (primaryProgress != null) {
                    id = IdRes.primaryList;
                    RecyclerView primaryList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (primaryList != null) {
                        id = IdRes.helperText;
                        TextView helperText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (helperText != null) {
                            id = IdRes.sectionTwoTitle;
                            TextView sectionTwoTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (sectionTwoTitle != null) {
                                id = IdRes.secondaryProgress;
                                ProgressBar secondaryProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                if (secondaryProgress != null) {
                                    id = IdRes.secondaryList;
                                    RecyclerView secondaryList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (secondaryList != null) {
                                        // This binding finds its toolbar by the same IdRes.toolbar
                                        // ID that the other toolbar bindings here use.
                                        id = IdRes.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                                        if (toolbar != null) {
                                            // emptyText is checked last, so a layout that lacks it
                                            // fails only after all nine earlier children have been
                                            // found.
                                            id = IdRes.emptyText;
                                            TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (emptyText != null) {
                                                return new ScreenListBinding(
                                                        (CoordinatorLayout) view,
                                                        headerText,
                                                        sectionTitle,
                                                        primaryProgress,
                                                        primaryList,
                                                        helperText,
                                                        sectionTwoTitle,
                                                        secondaryProgress,
                                                        secondaryList,
                                                        toolbar,
                                                        emptyText
                                                );
                                            }
                                        }
                                    }                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName converts id into a package:type/entry
        // string for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
