package modules;

import app.dao.RadioActionDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideFavoriteDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideFavoriteDaoFactory {
  public static RadioActionDao provideFavoriteDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideFavoriteDao(appDatabase));
  }
}
