package modules;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Calls NetworkModule.provideOkHttpClient for the component; a null result fails here.
 */
public final class NetworkModule_ProvideOkHttpClientFactory {
  public static OkHttpClient provideOkHttpClient(NetworkModule instance) {
    // Each call makes a new client with its own connection pool.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
