/*
 * Assigns the given MediaSessionConnection directly to the activity's field, replacing any earlier
 * value; a null instance throws NullPointerException.
 */
package player;

import com.calteto.core.ui.podcastplayer.PodcastPlayerActivity;
import app.media.item.MediaSessionConnection;

/**
 * Sets the field that PodcastPlayerActivity declares.
 */
public final class PodcastPlayerActivityInjector {
  public static void injectMediaSessionConnection(PodcastPlayerActivity instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }
}
