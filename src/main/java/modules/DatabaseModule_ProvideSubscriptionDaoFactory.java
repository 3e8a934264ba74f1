package modules;

import app.dao.EpisodeDaoBase;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideSubscriptionDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideSubscriptionDaoFactory {
  public static EpisodeDaoBase provideSubscriptionDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionDao(appDatabase));
  }
}
