package modules;

import app.dao.EpisodeDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideEpisodeDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideEpisodeDaoFactory {
  public static EpisodeDao provideEpisodeDao(DatabaseModule instance, AppDatabase appDatabase) {
    // Nothing is stored here, so repeated calls ask the database each time.
    return Preconditions.checkNotNullFromProvides(instance.provideEpisodeDao(appDatabase));
  }
}
