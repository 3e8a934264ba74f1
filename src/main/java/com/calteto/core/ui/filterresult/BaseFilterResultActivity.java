package com.calteto.core.ui.filterresult;

import app.media.playback.MiniPlayerActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A base class for a Hilt activity ({@link FilterResultActivity}) under the Hilt activity {@link MiniPlayerActivity}:
 * the parent's component manager serves it, and this class injects it in the parent's place.
 */
public abstract class BaseFilterResultActivity extends MiniPlayerActivity {
  /**
   * This flag is separate from the parent's. This inject() replaces the parent's and does not call
   * super.
   */
  private boolean injected = false;

  BaseFilterResultActivity() {
    super();
  }

  /**
   * Injects this activity, inherited fields included, only the first time it is called.
   */
  @Override
  protected void inject() {
    // One call covers the fields declared in MiniPlayerActivity as well, so the parent needs no
    // injection of its own.
    if (!injected) {
      injected = true;
      ((Injector) generatedComponent()).injectFilterResultActivity(UnsafeCasts.<FilterResultActivity>unsafeCast(this));
    }
  }

  /**
   * The activity component implements this; {@link #inject()} casts the component to it.
   */
  public interface Injector {
    void injectFilterResultActivity(FilterResultActivity activity);
  }
}
