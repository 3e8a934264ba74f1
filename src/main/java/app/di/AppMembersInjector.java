package app.di;

import androidx.hilt.work.HiltWorkerFactory;

import app.startup.App;

/**
 * Sets the field that the application declares itself.
 */
public final class AppMembersInjector {
  public static void injectWorkerFactory(App instance, HiltWorkerFactory workerFactory) {
    // Writes the field directly, so workerFactory must not be private.
    instance.workerFactory = workerFactory;
  }
}
