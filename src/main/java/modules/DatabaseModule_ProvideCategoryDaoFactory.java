package modules;

import app.dao.PodcastActionDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideCategoryDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideCategoryDaoFactory {
  public static PodcastActionDao provideCategoryDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryDao(appDatabase));
  }
}
