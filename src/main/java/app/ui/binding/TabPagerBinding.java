/*
 * Binds the tabPager layout: a ConstraintLayout root with a TabLayout and a ViewPager2. inflate
 * creates the tree detached, adds it to the parent if asked, and hands it to bind. bind resolves
 * IdRes.tabLayout and then IdRes.viewPager, and throws NullPointerException naming the first one
 * missing. The binding only exposes the two widgets, so callers must do any linking of tabs to
 * pages themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private TabPagerBinding(@NonNull ConstraintLayout rootView,
                            @NonNull TabLayout tabLayout,
                            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The inflater is not allowed to attach, so it returns the root rather than the parent.
        View root = inflater.inflate(LayoutRes.tabPager, parent, false);
        // A null parent with attachToParent true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // The tab layout is checked before the pager. id is reassigned between the two lookups, so
        // the message names the first absent view.
        int id = IdRes.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = IdRes.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                // Throws ClassCastException if the root is not a ConstraintLayout.
                return new TabPagerBinding((ConstraintLayout) rootView, tabLayout, viewPager);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
