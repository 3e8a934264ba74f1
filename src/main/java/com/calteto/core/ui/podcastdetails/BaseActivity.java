package com.calteto.core.ui.podcastdetails;

import app.media.playback.MiniPlayerActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A base class for a Hilt activity ({@link PodcastDetailsActivity}) under the Hilt activity {@link MiniPlayerActivity}:
 * the parent's component manager serves it, and this class injects it in the parent's place.
 */
public abstract class BaseActivity extends MiniPlayerActivity {
  private boolean injected = false;

  /**
   * Package-private constructor: only classes in this package, such as PodcastDetailsActivity, can
   * extend it.
   */
  BaseActivity() {
    super();
  }

  /**
   * Injects this activity, inherited fields included, only the first time it is called.
   */
  @Override
  protected void inject() {
    // The flag is set before injecting, so a repeated or nested call does nothing.
    if (!injected) {
      injected = true;
      ((Injector) generatedComponent()).injectPodcastDetailsActivity(UnsafeCasts.<PodcastDetailsActivity>unsafeCast(this));
    }
  }

  /**
   * The activity component implements this; {@link #inject()} casts the component to it.
   */
  public interface Injector {
    void injectPodcastDetailsActivity(PodcastDetailsActivity activity);
  }
}
