package modules;

import app.dao.extended.HeadGenreExtendedDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideHeadGenreExtendedDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideHeadGenreExtendedDaoFactory {
  public static HeadGenreExtendedDao provideHeadGenreExtendedDao(DatabaseModule instance, AppDatabase appDatabase) {
    // Each call goes back to the module. Scoping to one instance is done by the component.
    return Preconditions.checkNotNullFromProvides(instance.provideHeadGenreExtendedDao(appDatabase));
  }
}
