package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher the repositories run their database work on.
 */
public final class DispatcherFactory {
  public static CoroutineDispatcher provideDispatcher() {
    // Uses the IO dispatcher, which is meant for blocking work such as database access.
    return Dispatchers.getIO();
  }
}
