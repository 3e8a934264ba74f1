/*
 * Binds LayoutRes.view_barrier_text_image, a ConstraintLayout with a Barrier, two ImageViews and
 * three TextViews, into typed fields. inflate creates the tree and delegates to bind, which
 * resolves each child by id in a fixed order. The binding is constructed only once all six are
 * found; otherwise bind throws with the missing id's resource name. The texts map to IdRes.label,
 * IdRes.title and IdRes.subtitle in that order, and the images to IdRes.image and
 * IdRes.secondaryImage.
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

public final class BarrierTextImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Argument order mirrors the lookups in bind. The three TextViews and the two ImageViews each
   * share a type, so a swap would compile unnoticed.
   */
  private BarrierTextImageBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView textFirst, @NonNull ImageView imageFirst, @NonNull TextView textSecond,
      @NonNull ImageView imageSecond, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarrierTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and attaching happens below. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.view_barrier_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarrierTextImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If, say, the barrier and label are found but IdRes.image is not, the break leaves id at
    // IdRes.image, and the exception message carries that id's resource name.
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
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = IdRes.title;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = IdRes.secondaryImage;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = IdRes.subtitle;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      return new BarrierTextImageBinding((ConstraintLayout) rootView, barrier, textFirst,
          imageFirst, textSecond, imageSecond, textThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
