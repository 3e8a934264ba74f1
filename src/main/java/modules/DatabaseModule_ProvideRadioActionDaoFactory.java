package modules;

import app.dao.RadioActionDao;
import com.calteto.core.data.database.AppDatabase;
import dagger.internal.Preconditions;

/**
 * Calls DatabaseModule.provideRadioActionDao for the component; a null result fails here.
 */
public final class DatabaseModule_ProvideRadioActionDaoFactory {
  public static RadioActionDao provideRadioActionDao(DatabaseModule instance, AppDatabase appDatabase) {
    // Calls straight through each time; a null return throws before anything receives it.
    return Preconditions.checkNotNullFromProvides(instance.provideRadioActionDao(appDatabase));
  }
}
