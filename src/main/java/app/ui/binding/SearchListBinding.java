/*
 * Binds LayoutRes.view_search_list into typed fields: a NestedScrollView root holding a toolbar, a
 * SearchView, two RecyclerViews, two constraint Groups and six TextViews. Both inflate overloads
 * end in bind, which checks the twelve children in a fixed order. bind builds the binding only
 * when all are found, so every public field is non-null. The toolbarA field is filled from
 * IdRes.toolbar; every other field's id shares the field's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView listA;

  @NonNull
  public final RecyclerView listB;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textE;

  @NonNull
  public final TextView textF;

  @NonNull
  public final Group groupB;

  @NonNull
  public final MaterialToolbar toolbarA;

  /**
   * Constructor parameters follow the lookup order in bind. The six TextViews, two lists and two
   * Groups each share a type, so swapped arguments would compile and bind the wrong view.
   */
  private SearchListBinding(@NonNull NestedScrollView rootView, @NonNull Group group,
      @NonNull TextView textA, @NonNull TextView textB, @NonNull TextView textC,
      @NonNull TextView textD, @NonNull RecyclerView listA, @NonNull TextView textE,
      @NonNull TextView textF, @NonNull RecyclerView listB, @NonNull Group groupB,
      @NonNull SearchView searchView, @NonNull MaterialToolbar toolbarA) {
    this.rootView = rootView;
    this.group = group;
    this.listA = listA;
    this.listB = listB;
    this.searchView = searchView;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.textE = textE;
    this.textF = textF;
    this.groupB = groupB;
    this.toolbarA = toolbarA;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no layout params from a parent, and the caller adds
    // it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to build layout params. The attach step below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.view_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id left at that view's id, so only one missing view is
    // reported. For example, with textA through textD present and listA absent, the message names
    // IdRes.listA.
    missingId: {
      id = IdRes.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = IdRes.textA;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = IdRes.textB;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = IdRes.textC;
      TextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = IdRes.textD;
      TextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = IdRes.listA;
      RecyclerView listA = ViewBindings.findChildViewById(rootView, id);
      if (listA == null) {
        break missingId;
      }

      id = IdRes.textE;
      TextView textE = ViewBindings.findChildViewById(rootView, id);
      if (textE == null) {
        break missingId;
      }

      id = IdRes.textF;
      TextView textF = ViewBindings.findChildViewById(rootView, id);
      if (textF == null) {
        break missingId;
      }

      id = IdRes.listB;
      RecyclerView listB = ViewBindings.findChildViewById(rootView, id);
      if (listB == null) {
        break missingId;
      }

      id = IdRes.groupB;
      Group groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      id = IdRes.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      MaterialToolbar toolbarA = ViewBindings.findChildViewById(rootView, id);
      if (toolbarA == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's root is not a
      // NestedScrollView, after all twelve lookups have already succeeded.
      return new SearchListBinding((NestedScrollView) rootView, group, textA, textB, textC,
          textD, listA, textE, textF, listB, groupB, searchView, toolbarA);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
