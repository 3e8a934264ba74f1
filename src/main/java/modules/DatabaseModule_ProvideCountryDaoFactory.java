package modules;

import app.dao.extended.CityExtendedDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideCountryDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideCountryDaoFactory {
  public static CityExtendedDao provideCountryDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideCountryDao(appDatabase));
  }
}
