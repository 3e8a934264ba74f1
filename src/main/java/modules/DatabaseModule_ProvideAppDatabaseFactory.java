package modules;

import android.content.Context;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideAppDatabase for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideAppDatabaseFactory {
  public static AppDatabase provideAppDatabase(DatabaseModule instance, Context context) {
    // No caching here: each call builds a database and enqueues a sync. The component's singleton
    // scope keeps that to one.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
