package modules;

import app.dao.extended.HeadGenreExtendedDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideGenreDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideGenreDaoFactory {
  public static HeadGenreExtendedDao provideGenreDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideGenreDao(appDatabase));
  }
}
