package modules;

import app.dao.PodcastDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.providePodcastDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvidePodcastDaoFactory {
  public static PodcastDao providePodcastDao(DatabaseModule instance, AppDatabase appDatabase) {
    // No cache in this class; one shared DAO depends on the component scope.
    return Preconditions.checkNotNullFromProvides(instance.providePodcastDao(appDatabase));
  }
}
