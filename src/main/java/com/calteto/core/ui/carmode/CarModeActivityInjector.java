package com.calteto.core.ui.carmode;

import app.media.item.MediaSessionConnection;
import com.calteto.core.ui.carmode.CarModeActivity;

/**
 * Sets the field that CarModeActivity declares.
 */
public final class CarModeActivityInjector {
  /**
   * Only assigns the field. The activity reads it after injection.
   */
  public static void injectMediaSessionConnection(CarModeActivity instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }
}
