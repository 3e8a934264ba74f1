package c7;

import app.media.item.MediaSessionConnection;
import com.calteto.core.ui.radioplayer.RadioPlayerActivity;

/**
 * Sets the field that RadioPlayerActivity declares.
 */
public final class RadioPlayerActivityInjector {
  public static void injectMediaSessionConnection(RadioPlayerActivity instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }
}
