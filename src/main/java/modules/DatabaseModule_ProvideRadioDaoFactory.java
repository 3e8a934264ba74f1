package modules;

import app.podcast.db.RadioDao2;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideRadioDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideRadioDaoFactory {
  public static RadioDao2 provideRadioDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideRadioDao(appDatabase));
  }
}
