package modules;

import android.content.Context;
import app.media.item.MediaSessionConnection;
import dagger.internal.Preconditions;

/**
 * Calls NetworkModule.provideMediaSessionConnection for the component; a null result fails here.
 */
public final class NetworkModule_ProvideMediaSessionConnectionFactory {
  public static MediaSessionConnection provideMediaSessionConnection(NetworkModule instance, Context context) {
    // Each call makes a new connection. Only the component's scope keeps it app-wide.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaSessionConnection(context));
  }
}
