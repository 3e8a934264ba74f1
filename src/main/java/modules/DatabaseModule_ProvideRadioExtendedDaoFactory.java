package modules;

import app.dao.extended.RadioExtendedDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideRadioExtendedDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideRadioExtendedDaoFactory {
  public static RadioExtendedDao provideRadioExtendedDao(DatabaseModule instance, AppDatabase appDatabase) {
    // Holds no state; the singleton the component hands out comes from its scope.
    return Preconditions.checkNotNullFromProvides(instance.provideRadioExtendedDao(appDatabase));
  }
}
