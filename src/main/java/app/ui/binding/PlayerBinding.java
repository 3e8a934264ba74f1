/*
 * Binds the player layout: a ConstraintLayout root with playback buttons, artwork, time texts, a
 * seek bar, a progress bar and a content frame. Fourteen views are required and four,
 * shuffleButton, subtitleText, topGuide and bottomGuide, are optional and may be null.
 * playerLayout is not looked up because it is the root itself. Both inflate overloads end in bind,
 * which returns a binding only when all fourteen required views exist. Otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class PlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView artworkImage;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView repeatButton;

  /**
   * Null when the inflated layout has no view with IdRes.shuffleButton; callers must check before
   * using it.
   */
  @Nullable
  public final ImageView shuffleButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView elapsedTime;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final FrameLayout contentFrame;

  @Nullable
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  /**
   * Optional guideline; null when the layout lacks IdRes.topGuide.
   */
  @Nullable
  public final Guideline topGuide;

  /**
   * Optional guideline; null when the layout lacks IdRes.bottomGuide.
   */
  @Nullable
  public final Guideline bottomGuide;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * The same object that getRoot returns, exposed under its own name.
   */
  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final TextView trackTitle;

  @NonNull
  public final SeekBar seekBar;

  private PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView artworkImage, @NonNull ImageView previousButton, @NonNull ImageView playButton,
      @NonNull ImageView nextButton, @NonNull ImageView repeatButton, @Nullable ImageView shuffleButton,
      @NonNull ImageView menuButton, @NonNull TextView elapsedTime, @NonNull TextView durationText,
      @NonNull FrameLayout contentFrame, @Nullable TextView subtitleText, @NonNull TextView detailText,
      @Nullable Guideline topGuide, @Nullable Guideline bottomGuide, @NonNull ProgressBar loadingProgress,
      @NonNull ConstraintLayout playerLayout, @NonNull TextView trackTitle, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.artworkImage = artworkImage;
    this.previousButton = previousButton;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.repeatButton = repeatButton;
    this.shuffleButton = shuffleButton;
    this.menuButton = menuButton;
    this.elapsedTime = elapsedTime;
    this.durationText = durationText;
    this.contentFrame = contentFrame;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.topGuide = topGuide;
    this.bottomGuide = bottomGuide;
    this.loadingProgress = loadingProgress;
    this.playerLayout = playerLayout;
    this.trackTitle = trackTitle;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind receives the player root rather than the parent; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutRes.player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    // Optional views are looked up without a null check.
    int id;
    missingId: {
      id = IdRes.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = IdRes.artworkImage;
      ImageView artworkImage = ViewBindings.findChildViewById(rootView, id);
      if (artworkImage == null) {
        break missingId;
      }

      id = IdRes.previousButton;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = IdRes.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = IdRes.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = IdRes.repeatButton;
      ImageView repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      // The id is passed directly instead of through id, so this optional lookup never changes
      // which id an error reports; a null result just flows into the constructor.
      ImageView shuffleButton = ViewBindings.findChildViewById(rootView, IdRes.shuffleButton);

      id = IdRes.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = IdRes.elapsedTime;
      TextView elapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = IdRes.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = IdRes.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Same pattern as shuffleButton: a missing subtitle gives null here and no error.
      TextView subtitleText = ViewBindings.findChildViewById(rootView, IdRes.subtitleText);

      id = IdRes.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Neither guideline is checked; both may be null in the finished binding.
      Guideline topGuide = ViewBindings.findChildViewById(rootView, IdRes.topGuide);

      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, IdRes.bottomGuide);

      id = IdRes.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root stands in for playerLayout directly; the cast throws ClassCastException if the
      // root is not a ConstraintLayout, before trackTitle is looked up.
      ConstraintLayout playerLayout = (ConstraintLayout) rootView;

      id = IdRes.trackTitle;
      TextView trackTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackTitle == null) {
        break missingId;
      }

      id = IdRes.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The optional views are passed as found, null or not; the required ones are non-null here.
      return new PlayerBinding((ConstraintLayout) rootView, closeButton, artworkImage, previousButton, playButton,
          nextButton, repeatButton, shuffleButton, menuButton, elapsedTime, durationText, contentFrame,
          subtitleText, detailText, topGuide, bottomGuide, loadingProgress, playerLayout, trackTitle, seekBar);
    }
    // Only required lookups assign id, so if both shuffleButton and menuButton are missing, the
    // message names menuButton, because the shuffle lookup left id at IdRes.repeatButton and the
    // menu step then set it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
