package com.calteto.core.ui.carmode.favorites;

/**
 * The component's key for a view model it builds: present means the Hilt factory builds it.
 */
public final class ViewModelKeyFactory {
  /**
   * Only the presence of this class matters; it always returns true.
   */
  public static boolean provide() {
    return true;
  }
}
