/*
 * Gives typed access to a scrolling layout built on guidelines: a NestedScrollView root with three
 * guidelines, several images, a button and three texts. There are twelve public views. Eleven are
 * found by id below the root, and scrollContent is the root itself. All inflate paths hand the
 * root to bind, which checks the views in field order and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class ScrollGuidelineBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline middleGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ImageView image;

  /**
   * Same object as getRoot; not a separate child.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as ImageView, so the view under IdRes.label must be an ImageView; the assignment from
   * the generic lookup throws ClassCastException if it is, for example, a TextView.
   */
  @NonNull
  public final ImageView label;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView footerText;

  private ScrollGuidelineBinding(@NonNull NestedScrollView rootView, @NonNull Guideline startGuide,
      @NonNull Guideline middleGuide, @NonNull Guideline endGuide, @NonNull ImageView image,
      @NonNull NestedScrollView scrollContent, @NonNull ImageView overlay, @NonNull Button actionButton,
      @NonNull ImageView icon, @NonNull ImageView label, @NonNull TextView caption,
      @NonNull TextView subtitle, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.startGuide = startGuide;
    this.middleGuide = middleGuide;
    this.endGuide = endGuide;
    this.image = image;
    this.scrollContent = scrollContent;
    this.overlay = overlay;
    this.actionButton = actionButton;
    this.icon = icon;
    this.label = label;
    this.caption = caption;
    this.subtitle = subtitle;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached; the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, which bind needs, instead
    // of the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.scrollGuideline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollGuidelineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = IdRes.startGuide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = IdRes.middleGuide;
      Guideline middleGuide = ViewBindings.findChildViewById(rootView, id);
      if (middleGuide == null) {
        break missingId;
      }

      id = IdRes.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = IdRes.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Taken from the root instead of by id; the cast throws ClassCastException for a root that
      // is not a NestedScrollView, and that happens before overlay is checked.
      NestedScrollView scrollContent = (NestedScrollView) rootView;

      id = IdRes.overlay;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Unlike DetailScrollBinding, which finds its button under IdRes.confirmButton, this
      // layout's button is found under IdRes.actionButton.
      id = IdRes.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = IdRes.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.label;
      ImageView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = IdRes.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = IdRes.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = IdRes.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and scrollContent are the same view.
      return new ScrollGuidelineBinding((NestedScrollView) rootView, startGuide, middleGuide, endGuide, image,
          scrollContent, overlay, actionButton, icon, label, caption, subtitle, footerText);
    }
    // id still holds the failed step's value: a missing caption leaves it at IdRes.caption, and
    // getResourceName puts that resource's full name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
