package modules;

import com.google.gson.Gson;
import dagger.internal.Preconditions;

/**
 * Calls NetworkModule.provideGson for the component; a null result fails here.
 */
public final class NetworkModule_ProvideGsonFactory {
  public static Gson provideGson(NetworkModule instance) {
    // Builds a new Gson on every call; sharing relies on the component.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
