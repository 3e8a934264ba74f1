package modules;

import app.dao.PodcastActionDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.providePodcastActionDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvidePodcastActionDaoFactory {
  public static PodcastActionDao providePodcastActionDao(DatabaseModule instance, AppDatabase appDatabase) {
    // A null DAO from the module throws here instead of being injected later.
    return Preconditions.checkNotNullFromProvides(instance.providePodcastActionDao(appDatabase));
  }
}
