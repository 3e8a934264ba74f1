/*
 * Binds the main screen layout: a RelativeLayout root holding an app bar, a toolbar, a tab layout,
 * a view pager, a header image and two header texts, plus an included row exposed as its own
 * ContentRowBinding. bind checks the included row first and builds the nested binding from the
 * view it finds. It then resolves the seven remaining views in order, and the first one missing
 * ends the search with its id name in a NullPointerException. Both inflate overloads end in bind,
 * so a returned MainBinding holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included row; its children are reached through this object rather than
   * through fields on MainBinding.
   */
  @NonNull
  public final ContentRowBinding contentRow;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private MainBinding(@NonNull RelativeLayout rootView, @NonNull ContentRowBinding contentRow,
      @NonNull TextView headerTitle, @NonNull TextView headerSubtitle, @NonNull AppBarLayout appBar,
      @NonNull ImageView headerImage, @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentRow = contentRow;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
    this.appBar = appBar;
    this.headerImage = headerImage;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params from a container and is not attached;
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = IdRes.contentRow;
      // Found as a plain View because its own children are resolved by ContentRowBinding.bind, not
      // here.
      View contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }
      // Runs before the header, app bar, tab, toolbar and pager lookups, so whatever
      // ContentRowBinding.bind does with the row happens before any of those views is checked.
      ContentRowBinding binding_contentRow = ContentRowBinding.bind(contentRow);

      id = IdRes.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = IdRes.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = IdRes.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = IdRes.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = IdRes.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdRes.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every view has been resolved; a root of
      // another type throws ClassCastException.
      return new MainBinding((RelativeLayout) rootView, binding_contentRow, headerTitle, headerSubtitle, appBar,
          headerImage, tabLayout, toolbar, viewPager);
    }
    // id holds the id from the failed lookup: a missing tab layout leaves it at IdRes.tabLayout,
    // and the message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
