package modules;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Calls NetworkModule.provideApiService for the component; a null result fails here.
 */
public final class NetworkModule_ProvideApiServiceFactory {
  public static OkHttpClient provideApiService(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiService());
  }
}
