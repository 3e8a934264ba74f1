package app.discovery;

import app.media.item.MediaSessionConnection;
import com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivity;

/**
 * Sets the field that CarModeFavoritesActivity declares.
 */
public final class CarModeFavoritesActivityInjector {
  public static void injectMediaSessionConnection(CarModeFavoritesActivity instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }
}
