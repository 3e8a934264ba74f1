/*
 * Exposes a debug switch whose check is hard-coded to return true.
 */
package app.podcastlist;

public abstract class DebugFlags {
  public static boolean isEnabled() {
    return true;
  }
}
