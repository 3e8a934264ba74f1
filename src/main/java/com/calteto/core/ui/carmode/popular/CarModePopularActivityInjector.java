/*
 * Assigns CarModePopularActivity's mediaSessionConnection from outside the class, so the activity
 * must keep that field non-private and mutable.
 */
package com.calteto.core.ui.carmode.popular;

import com.calteto.core.ui.carmode.popular.CarModePopularActivity;
import app.media.item.MediaSessionConnection;

/**
 * Sets the field that CarModePopularActivity declares.
 */
public final class CarModePopularActivityInjector {
  public static void injectMediaSessionConnection(CarModePopularActivity instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }
}
