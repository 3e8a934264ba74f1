/*
 * Assigns CarModeFavoritesActivity's mediaSessionConnection from outside the class, which needs
 * that field to be non-private.
 */
package com.calteto.core.ui.carmode.favorites;

import app.media.item.MediaSessionConnection;

/**
 * Sets the field that CarModeFavoritesActivity declares.
 */
public final class CarModeFavoritesActivityInjector {
  public static void injectMediaSessionConnection(CarModeFavoritesActivity instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }
}
