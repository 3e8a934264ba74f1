package modules;

import app.dao.extended.CityExtendedDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideCityExtendedDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideCityExtendedDaoFactory {
  public static CityExtendedDao provideCityExtendedDao(DatabaseModule instance, AppDatabase appDatabase) {
    // Calls the module on every use; only the component's scope keeps one DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideCityExtendedDao(appDatabase));
  }
}
