package app.media.playback;

import app.media.item.MediaSessionConnection;

/**
 * Sets the field that MiniPlayerActivity declares, for it and for the activities that extend it.
 */
public final class MiniPlayerActivityInjector {
  /**
   * Assigns the field directly, so MiniPlayerActivity must keep it non-private.
   */
  public static void injectMediaSessionConnection(MiniPlayerActivity instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }
}
