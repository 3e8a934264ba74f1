/*
 * Writes the given connection into RadioPlayerActivity's lateinit field. This must happen before
 * onCreate reads that field, or the read throws.
 */
package com.calteto.core.ui.radioplayer;

import com.calteto.core.ui.radioplayer.RadioPlayerActivity;
import app.media.item.MediaSessionConnection;

/**
 * Sets the field that RadioPlayerActivity declares.
 */
public final class RadioPlayerActivityInjector {
  public static void injectMediaSessionConnection(RadioPlayerActivity instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }
}
