package app.media.playback;

import app.media.item.MediaSessionConnection;

/**
 * Sets the field that PlayerActivity declares, for it and for the activities that extend it.
 */
public final class MediaActivityInjector {
  public static void injectMediaSessionConnection(PlayerActivity instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }
}
