/*
 * Binds the LayoutRes.view_barrier_images layout, a ConstraintLayout holding a Barrier, three
 * ImageViews and four TextViews, to typed non-null fields. inflate creates the tree and passes it
 * to bind. bind resolves the eight children in a fixed order and only then builds the instance, so
 * a binding never exists with an unresolved field. Field names differ from the ids they come from:
 * textFirst is IdRes.label, textSecond IdRes.title, textThird IdRes.detail, textFourth
 * IdRes.subtitle, imageA IdRes.secondaryImage and imageB IdRes.tertiaryImage.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class BarrierImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Parameters follow the lookup order in bind rather than the field order. Because several share
   * a type, swapping two arguments would still compile but store the wrong view in a field.
   */
  private BarrierImagesBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView textFirst, @NonNull ImageView image, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull ImageView imageA, @NonNull ImageView imageB,
      @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.image = image;
    this.imageA = imageA;
    this.imageB = imageB;
    this.textFirst = textFirst;
    this.textFourth = textFourth;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarrierImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. A true attachToParent then attaches explicitly and requires a non-null
    // parent.
    View root = inflater.inflate(LayoutRes.view_barrier_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarrierImagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first lookup to return null ends the block. Only the earliest missing view in this order
    // is reported, even if later ones are missing too.
    missingId: {
      id = IdRes.rowBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = IdRes.label;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = IdRes.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes.title;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = IdRes.detail;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = IdRes.secondaryImage;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = IdRes.tertiaryImage;
      ImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = IdRes.subtitle;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      return new BarrierImagesBinding((ConstraintLayout) rootView, barrier, textFirst, image,
          textSecond, textThird, imageA, imageB, textFourth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
