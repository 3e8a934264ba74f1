/*
 * Holds typed references to the card layout's MaterialCardView root and four of its children,
 * built either by inflating the card layout or by binding a view that is already inflated. inflate
 * hands the new root to bind, which resolves each child by id. If a child cannot be found, bind
 * throws a NullPointerException naming it, so a returned CardBinding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class CardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView textView;

  private CardBinding(@NonNull MaterialCardView rootView, @NonNull Barrier barrier,
      @NonNull ImageView overlay, @NonNull TextView label, @NonNull TextView textView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.overlay = overlay;
    this.label = label;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent, which
    // is the view bind needs; parent still supplies layout params, and when attachToParent is true
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutRes.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = IdRes.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = IdRes.cardOverlay;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = IdRes.cardLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = IdRes.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so binding a view of another type throws
      // ClassCastException even when all four children are present.
      return new CardBinding((MaterialCardView) rootView, barrier, overlay, label, textView);
    }
    // Reached only through a break, so id still holds the id being checked: a missing overlay
    // leaves id at IdRes.cardOverlay, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
