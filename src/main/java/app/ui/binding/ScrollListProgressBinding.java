/*
 * Binds LayoutRes.view_scroll_list_progress, whose root is a NestedScrollView, to typed fields for
 * its images, progress bars, texts, guidelines, barrier, container and RecyclerView. Both inflate
 * overloads end in bind, which resolves nineteen required children in a fixed order and builds the
 * binding once all are found. guidelineEnd is the exception: it is looked up but allowed to be
 * null. The root is stored twice, as rootView for getRoot and as the public scrollView field, and
 * both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class ScrollListProgressBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * This is the only field that can be null. bind stores whatever the IdRes.guidelineEnd lookup
   * returns without checking it, so callers must test it before use.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final ImageView imageC;

  @NonNull
  public final ImageView imageD;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBottom;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ProgressBar progressTop;

  /**
   * Same object as rootView; bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Parameters follow the lookup order in bind, not the field order. Several ImageViews, TextViews
   * and ProgressBars share types, so a swapped argument would compile but bind the wrong view.
   */
  private ScrollListProgressBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView headerImage, @NonNull RelativeLayout container,
      @NonNull ProgressBar progressTop, @NonNull Barrier barrier,
      @NonNull Guideline guidelineStart, @Nullable Guideline guidelineEnd,
      @NonNull ImageView iconImage, @NonNull ProgressBar progressLoading,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull RecyclerView list,
      @NonNull TextView textThird, @NonNull ProgressBar progressBottom,
      @NonNull ImageView imageA, @NonNull ImageView imageB, @NonNull ImageView imageC,
      @NonNull ImageView imageD, @NonNull NestedScrollView scrollView,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.container = container;
    this.footerText = footerText;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.headerImage = headerImage;
    this.iconImage = iconImage;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.list = list;
    this.progressBottom = progressBottom;
    this.progressLoading = progressLoading;
    this.progressTop = progressTop;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollListProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to derive layout params from, and the root stays
    // detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollListProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. When attachToParent is true, addView attaches
    // the root, so parent must then be non-null.
    View root = inflater.inflate(LayoutRes.view_scroll_list_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollListProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failing required lookup breaks to the throw with id still set to that lookup's id. For
    // example, if headerImage, container and progressTop are found but IdRes.scrollBarrier is not,
    // the message names the scroll barrier's resource.
    missingId: {
      id = IdRes.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = IdRes.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes.progressTop;
      ProgressBar progressTop = ViewBindings.findChildViewById(rootView, id);
      if (progressTop == null) {
        break missingId;
      }

      id = IdRes.scrollBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = IdRes.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, IdRes.guidelineEnd);

      // The guidelineEnd lookup above leaves id unchanged, so id holds IdRes.guidelineStart until
      // this assignment. A null guidelineEnd therefore never reaches the exception.
      id = IdRes.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdRes.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = IdRes.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = IdRes.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = IdRes.textFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = IdRes.textSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = IdRes.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = IdRes.textThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = IdRes.progressBottom;
      ProgressBar progressBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBottom == null) {
        break missingId;
      }

      id = IdRes.imageA;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = IdRes.imageB;
      ImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = IdRes.imageC;
      ImageView imageC = ViewBindings.findChildViewById(rootView, id);
      if (imageC == null) {
        break missingId;
      }

      id = IdRes.imageD;
      ImageView imageD = ViewBindings.findChildViewById(rootView, id);
      if (imageD == null) {
        break missingId;
      }

      // The cast happens before the footerText lookup. A root that is not a NestedScrollView
      // throws ClassCastException here, even when footerText would be missing too.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = IdRes.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // scrollView fills both the rootView and the scrollView parameters, so getRoot and the
      // scrollView field return the same instance.
      return new ScrollListProgressBinding(scrollView, headerImage, container, progressTop,
          barrier, guidelineStart, guidelineEnd, iconImage, progressLoading, imageFirst,
          imageSecond, textFirst, textSecond, list, textThird, progressBottom, imageA, imageB,
          imageC, imageD, scrollView, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
