/*
 * Gives typed access to the detail scroll layout: a NestedScrollView root plus fifteen public
 * views, fourteen found by id below the root and one, scrollContent, that is the root itself. The
 * one-argument inflate, the three-argument inflate and a direct bind call all end in bind. bind
 * either returns a fully populated binding or throws a NullPointerException naming a missing id.
 * The lookups run in field order, so when several views are missing only the earliest one is
 * reported.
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

public final class DetailScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline middleGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView imageCaption;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageDescription;

  /**
   * Points at the same object that getRoot returns; it is not a separate child view.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView footnote;

  private DetailScrollBinding(@NonNull NestedScrollView rootView, @NonNull TextView badge,
      @NonNull TextView detailTitle, @NonNull ImageView detailIcon, @NonNull Guideline startGuide,
      @NonNull Guideline middleGuide, @NonNull Guideline endGuide, @NonNull TextView infoText,
      @NonNull ImageView infoImage, @NonNull TextView imageCaption, @NonNull ImageView image,
      @NonNull TextView imageDescription, @NonNull NestedScrollView scrollContent,
      @NonNull TextView bodyText, @NonNull Button actionButton, @NonNull TextView footnote) {
    this.rootView = rootView;
    this.badge = badge;
    this.detailTitle = detailTitle;
    this.detailIcon = detailIcon;
    this.startGuide = startGuide;
    this.middleGuide = middleGuide;
    this.endGuide = endGuide;
    this.infoText = infoText;
    this.infoImage = infoImage;
    this.imageCaption = imageCaption;
    this.image = image;
    this.imageDescription = imageDescription;
    this.scrollContent = scrollContent;
    this.bodyText = bodyText;
    this.actionButton = actionButton;
    this.footnote = footnote;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, not the
    // parent; when attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(LayoutRes.detailScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = IdRes.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = IdRes.detailTitle;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = IdRes.detailIcon;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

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

      id = IdRes.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = IdRes.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = IdRes.imageCaption;
      TextView imageCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }

      id = IdRes.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes.imageDescription;
      TextView imageDescription = ViewBindings.findChildViewById(rootView, id);
      if (imageDescription == null) {
        break missingId;
      }

      // Not looked up by id, since this view is the root itself; the cast throws
      // ClassCastException if the root is not a NestedScrollView, and that happens before bodyText
      // is checked.
      NestedScrollView scrollContent = (NestedScrollView) rootView;

      id = IdRes.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The action button is looked up under IdRes.confirmButton, so a missing button is reported
      // under that id's resource name, not under actionButton.
      id = IdRes.confirmButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = IdRes.footnote;
      TextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so rootView and scrollContent refer
      // to one and the same view.
      return new DetailScrollBinding((NestedScrollView) rootView, badge, detailTitle, detailIcon, startGuide,
          middleGuide, endGuide, infoText, infoImage, imageCaption, image, imageDescription, scrollContent,
          bodyText, actionButton, footnote);
    }
    // id still holds the value set just before the failed lookup: a missing image leaves it at
    // IdRes.image, and getResourceName turns that into the full resource name placed in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
