package com.calteto.core.ui.alarmclock;

import com.calteto.core.ui.alarmclock.AlarmClockActivity;
import com.google.gson.Gson;

/**
 * Sets the field that AlarmClockActivity declares.
 */
public final class AlarmClockActivityInjector {
  /**
   * Only assigns the field, before onCreate reads gson.
   */
  public static void injectGson(AlarmClockActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
