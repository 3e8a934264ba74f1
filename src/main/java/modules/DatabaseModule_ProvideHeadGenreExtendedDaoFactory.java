package modules;

import app.podcast.db.EpisodeDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideHeadGenreExtendedDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideHeadGenreExtendedDaoFactory {
  public static EpisodeDao provideHeadGenreExtendedDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideHeadGenreExtendedDao(appDatabase));
  }
}
