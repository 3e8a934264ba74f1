/*
 * Writes a MediaSessionConnection straight into the CarModeEpisodeActivity field, which therefore
 * must be visible from this package; nothing else is set.
 */
package episode.ui;

import com.calteto.core.ui.carmode.episode.CarModeEpisodeActivity;
import app.media.item.MediaSessionConnection;

/**
 * Sets the field that CarModeEpisodeActivity declares.
 */
public final class CarModeEpisodeActivityInjector {
  public static void injectMediaSessionConnection(CarModeEpisodeActivity instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }
}
