package modules;

import app.dao.extended.EpisodeExtendedDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideEpisodeExtendedDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideEpisodeExtendedDaoFactory {
  public static EpisodeExtendedDao provideEpisodeExtendedDao(DatabaseModule instance, AppDatabase appDatabase) {
    // Stateless pass-through: the DAO instance the component keeps comes from its singleton scope.
    return Preconditions.checkNotNullFromProvides(instance.provideEpisodeExtendedDao(appDatabase));
  }
}
