package modules;

import app.dao.extended.RadioExtendedDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideRadioDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideRadioDaoFactory {
  public static RadioExtendedDao provideRadioDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideRadioDao(appDatabase));
  }
}
