/*
 * Wires the app's dependency graph as a tree of nested components: one application-level component
 * that caches shared singletons, a retained component, activity and fragment components that
 * inject fields, and a view-model component that builds view models on request. Each child keeps
 * references to its parents and calls their provider fields directly. Data flows from the
 * application context and the network and database modules, through DAOs and repositories, into
 * view models, sync workers, activities and the App itself. Each builder refuses to build until
 * its one required argument is set. Singletons are created on their first get() and then reused,
 * while view models and workers are built fresh for each request.
 */
package app.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import base.BaseAppMembersInjector;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.calteto.core.data.database.AppDatabase;
import com.calteto.core.ui.alarmclock.AlarmClockActivity;
import com.calteto.core.ui.carmode.CarModeActivity;
import com.calteto.core.ui.carmode.episode.CarModeEpisodeActivity;
import com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivity;
import com.calteto.core.ui.carmode.popular.CarModePopularActivity;
import com.calteto.core.ui.filterresult.FilterResultActivity;
import com.calteto.core.ui.filterresult.FilterResultFragment;
import com.calteto.core.ui.home.HomeActivity;
import com.calteto.core.ui.paywall.PaywallActivity;
import com.calteto.core.ui.podcastdetails.PodcastDetailsActivity;
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivity;
import com.calteto.core.ui.radioplayer.RadioPlayerActivity;
import com.calteto.core.ui.recentradios.RecentRadiosActivity;
import com.calteto.core.ui.recentradios.RecentRadiosFragment;
import com.calteto.core.ui.search.SearchActivity;
import com.calteto.core.work.PodcastSyncWorker;
import com.calteto.core.work.RadioSyncWorker;
import app.startup.App;

import coroutines.DispatcherFactory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import app.di.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import app.di.FragmentComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import app.dao.PodcastActionDao;
import app.dao.RadioActionDao;
import app.dao.EpisodeDao;
import app.dao.PodcastDao;
import app.media.data.PodcastActionRepository;
import app.media.data.RadioActionRepository;
import app.episodes.EpisodeRepository;
import app.dao.extended.CityExtendedDao;
import app.dao.extended.HeadGenreExtendedDao;
import app.dao.extended.EpisodeExtendedDao;
import app.dao.extended.RadioExtendedDao;
import app.media.item.MediaSessionConnection;
import modules.DatabaseModule;
import modules.DatabaseModule_ProvideAppDatabaseFactory;
import modules.DatabaseModule_ProvidePodcastActionDaoFactory;
import modules.DatabaseModule_ProvideCityExtendedDaoFactory;
import modules.DatabaseModule_ProvideEpisodeExtendedDaoFactory;
import modules.DatabaseModule_ProvideRadioActionDaoFactory;
import modules.DatabaseModule_ProvideHeadGenreExtendedDaoFactory;
import modules.DatabaseModule_ProvidePodcastDaoFactory;
import modules.DatabaseModule_ProvideRadioExtendedDaoFactory;
import modules.DatabaseModule_ProvideEpisodeDaoFactory;
import modules.NetworkModule;
import modules.NetworkModule_ProvideOkHttpClientFactory;
import modules.NetworkModule_ProvideGsonFactory;
import modules.NetworkModule_ProvideMediaSessionConnectionFactory;
import okhttp3.OkHttpClient;
import app.media.data.PodcastRepository;
import app.repository.RadioRepository;
import app.repository.extended.CityRepository;
import app.repository.extended.HeadGenreRepository;

import java.util.Map;
import java.util.Set;

/**
 * Holds no state of its own; builder() is the only entry point, and the graph itself lives in
 * AppComponentImpl.
 */
public abstract class DaggerAppComponent {
  /**
   * Each call returns a new, empty Builder, so appModule must be set on it before build()
   * succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the three modules for AppComponentImpl. Only the context module has a setter, so the
   * network and database modules are filled in by build() and cannot be replaced from outside.
   */
  public static final class Builder {
    /**
     * Required: build() throws while this is still null.
     */
    private ApplicationContextModule appModule;

    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a missing context fails
     * at this call rather than later inside build().
     */
    public Builder appModule(ApplicationContextModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Checks the required context module first, then fills in defaults for the other two. The
     * defaults are stored back into the fields, so calling build() twice reuses the same module
     * objects but returns two separate components, each with its own singleton caches.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      // No setter exists for this module or the database module, so these default instances are
      // the only values they ever get.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // The component's constructor runs initialize(), so every provider field is assigned before
      // the component is returned to the caller.
      return new AppComponentImpl(appModule, networkModule, databaseModule);
    }

    private Builder() {
    }
  }

  /**
   * Application-level graph. Most provider fields wrap a ProviderSwitch in DoubleCheck, so each
   * gives one shared instance for the life of this component. The two worker-factory providers use
   * SingleCheck. The retained, activity, fragment and view-model components keep a reference to
   * this object and read these provider fields directly.
   */
  private static final class AppComponentImpl extends AppComponent {
    private Provider<DatabaseModule> unusedGuard;

    private Provider<RadioActionDao> radioActionDaoProvider;

    private Provider<RadioActionRepository> radioActionRepositoryProvider;

    private Provider<billing.BillingRepository> billingRepositoryProvider;

    private Provider<MediaSessionConnection> mediaSessionConnectionProvider;

    private Provider<Gson> gsonProvider;

    private Provider<AppDatabase> appDatabaseProvider;

    private Provider<RadioExtendedDao> radioExtendedDaoProvider;

    private Provider<RadioRepository> radioRepositoryProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<WorkerAssistedFactory<PodcastSyncWorker>> podcastSyncWorkerFactoryProvider;

    private Provider<WorkerAssistedFactory<RadioSyncWorker>> radioSyncWorkerFactoryProvider;

    private Provider<HeadGenreExtendedDao> headGenreExtendedDaoProvider;

    private Provider<HeadGenreRepository> headGenreRepositoryProvider;

    private Provider<PodcastDao> podcastDaoProvider;

    private Provider<EpisodeDao> episodeDaoProvider;

    private Provider<EpisodeExtendedDao> episodeExtendedDaoProvider;

    private Provider<EpisodeRepository> episodeRepositoryProvider;

    /**
     * A different type from radioRepositoryProvider's RadioRepository, even though the simple
     * names match. Eight view models and no activity take this one; App, CarModeViewModel and
     * MiniPlayerViewModel get the other.
     */
    private Provider<app.repository.extended.RadioRepository> stationRepositoryProvider;

    private Provider<PodcastRepository> podcastRepositoryProvider;

    private Provider<CityExtendedDao> cityExtendedDaoProvider;

    private Provider<CityRepository> cityRepositoryProvider;

    private Provider<PodcastActionDao> podcastActionDaoProvider;

    private Provider<PodcastActionRepository> podcastActionRepositoryProvider;

    /**
     * Self-reference passed into every ProviderSwitch and child builder so they can reach this
     * component's fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Kept so that the ProviderSwitch cases can pass the module objects to the module factory
     * methods when get() runs.
     */
    private final NetworkModule networkModule;

    private final ApplicationContextModule appModule;

    private final DatabaseModule databaseModule;

    /**
     * Builds a new HiltWorkerFactory on each call from the worker map. The values in that map are
     * the cached worker-factory providers, so separate HiltWorkerFactory objects still share the
     * same assisted factories.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    /**
     * Only wraps providers; nothing is constructed here. A ProviderSwitch reads its sibling
     * provider fields when get() runs, not when it is created, so the assignment order below does
     * not change any result, but every field must be set before the first get(). Ids do not follow
     * field order: appDatabaseProvider uses id 4 and radioRepositoryProvider uses id 2.
     */
    private void initialize(ApplicationContextModule appModuleParam, NetworkModule networkModuleParam,
        DatabaseModule databaseModuleParam) {
      // DoubleCheck memoizes under a lock, so the first get() builds the connection and every
      // later get() on this component returns that same object, even when called from several
      // threads.
      this.mediaSessionConnectionProvider = DoubleCheck.provider(new ProviderSwitch<MediaSessionConnection>(appComponentImpl, 0));
      this.gsonProvider = DoubleCheck.provider(new ProviderSwitch<Gson>(appComponentImpl, 1));
      this.appDatabaseProvider = DoubleCheck.provider(new ProviderSwitch<AppDatabase>(appComponentImpl, 4));
      this.radioExtendedDaoProvider = DoubleCheck.provider(new ProviderSwitch<RadioExtendedDao>(appComponentImpl, 3));
      // Worked trace: the first get() runs case 2, which calls radioExtendedDaoProvider.get()
      // (case 3), which calls appDatabaseProvider.get() (case 4) to open the database from the
      // application context. A second get() returns the cached repository without reaching any of
      // those cases.
      this.radioRepositoryProvider = DoubleCheck.provider(new ProviderSwitch<RadioRepository>(appComponentImpl, 2));
      this.okHttpClientProvider = DoubleCheck.provider(new ProviderSwitch<OkHttpClient>(appComponentImpl, 6));
      // SingleCheck caches the first result but takes no lock, so concurrent first calls may each
      // build a factory. Any of them works, because each factory holds only the component
      // reference and resolves its dependencies when create() runs.
      this.podcastSyncWorkerFactoryProvider = SingleCheck.provider(new ProviderSwitch<WorkerAssistedFactory<PodcastSyncWorker>>(appComponentImpl, 5));
      this.radioSyncWorkerFactoryProvider = SingleCheck.provider(new ProviderSwitch<WorkerAssistedFactory<RadioSyncWorker>>(appComponentImpl, 7));
      this.headGenreExtendedDaoProvider = DoubleCheck.provider(new ProviderSwitch<HeadGenreExtendedDao>(appComponentImpl, 9));
      this.headGenreRepositoryProvider = DoubleCheck.provider(new ProviderSwitch<HeadGenreRepository>(appComponentImpl, 8));
      this.billingRepositoryProvider = DoubleCheck.provider(new ProviderSwitch<billing.BillingRepository>(appComponentImpl, 10));
      this.podcastDaoProvider = DoubleCheck.provider(new ProviderSwitch<PodcastDao>(appComponentImpl, 13));
      this.episodeDaoProvider = DoubleCheck.provider(new ProviderSwitch<EpisodeDao>(appComponentImpl, 14));
      this.episodeExtendedDaoProvider = DoubleCheck.provider(new ProviderSwitch<EpisodeExtendedDao>(appComponentImpl, 15));
      this.episodeRepositoryProvider = DoubleCheck.provider(new ProviderSwitch<EpisodeRepository>(appComponentImpl, 12));
      this.stationRepositoryProvider = DoubleCheck.provider(new ProviderSwitch<app.repository.extended.RadioRepository>(appComponentImpl, 16));
      this.podcastRepositoryProvider = DoubleCheck.provider(new ProviderSwitch<PodcastRepository>(appComponentImpl, 17));
      this.cityExtendedDaoProvider = DoubleCheck.provider(new ProviderSwitch<CityExtendedDao>(appComponentImpl, 19));
      this.cityRepositoryProvider = DoubleCheck.provider(new ProviderSwitch<CityRepository>(appComponentImpl, 18));
      this.podcastActionDaoProvider = DoubleCheck.provider(new ProviderSwitch<PodcastActionDao>(appComponentImpl, 21));
      this.podcastActionRepositoryProvider = DoubleCheck.provider(new ProviderSwitch<PodcastActionRepository>(appComponentImpl, 20));
      this.radioActionDaoProvider = DoubleCheck.provider(new ProviderSwitch<RadioActionDao>(appComponentImpl, 23));
      this.radioActionRepositoryProvider = DoubleCheck.provider(new ProviderSwitch<RadioActionRepository>(appComponentImpl, 22));
    }

    /**
     * Field-injects the application in two steps: three values through BaseAppMembersInjector,
     * then the worker factory through AppMembersInjector. The three get() calls build and cache
     * those singletons if nothing has asked for them yet, so this call can open the database
     * through the radio repository chain. The worker factory is newly built on each call.
     */
    private App injectApp2(App instance) {
      BaseAppMembersInjector.injectMediaSessionConnection(instance, mediaSessionConnectionProvider.get());
      BaseAppMembersInjector.injectGson(instance, gsonProvider.get());
      BaseAppMembersInjector.injectRadioRepository(instance, radioRepositoryProvider.get());
      AppMembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    // Worker class names mapped to their assisted factories
    private Map workerFactoryMap() {
      // ImmutableMap.of keeps insertion order and throws IllegalArgumentException if the two keys
      // were equal. Its values are the providers themselves, so building this map does not call
      // get() on them.
      return ImmutableMap.of("com.calteto.core.work.PodcastSyncWorker", podcastSyncWorkerFactoryProvider, "com.calteto.core.work.RadioSyncWorker", radioSyncWorkerFactoryProvider);
    }

    /**
     * Delegates to injectApp2. The returned instance is dropped because injection changes the app
     * object in place.
     */
    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    /**
     * Returns an empty immutable set; this component contributes no entries to it.
     */
    @Override
    public Set getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Each call returns a new builder bound to this component. Every retained component it builds
     * is separate but shares this component's singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new RetainedComponentBuilderImpl(appComponentImpl);
    }

    /**
     * The module fields are assigned before initialize() runs. The switches read them only in
     * get(), and no get() can run before the constructor returns, because the providers are
     * reachable only through this object's private fields.
     */
    private AppComponentImpl(ApplicationContextModule appModuleParam, NetworkModule networkModuleParam,
        DatabaseModule databaseModuleParam) {
      this.networkModule = networkModuleParam;
      this.appModule = appModuleParam;
      this.databaseModule = databaseModuleParam;
      this.initialize(appModuleParam, networkModuleParam, databaseModuleParam);
    }

    /**
     * One class serves every app-level binding, and the id picks a case in get(). Each get()
     * builds a new object. Caching comes only from the DoubleCheck or SingleCheck wrapper added in
     * initialize(), so using a bare ProviderSwitch would give a fresh instance on every call.
     */
    private static final class ProviderSwitch<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      /**
       * Selects the switch case. It must match the type parameter chosen in initialize(), and an
       * id with no case throws AssertionError.
       */
      private final int id;

      ProviderSwitch(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
            // The application context is fetched from the context module on every use rather than
            // cached in a field.
            return (T) NetworkModule_ProvideMediaSessionConnectionFactory.provideMediaSessionConnection(appComponentImpl.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 1:
            return (T) NetworkModule_ProvideGsonFactory.provideGson(appComponentImpl.networkModule);

          case 2:
            // Built from the cached radio DAO. DispatcherFactory is called again each time a
            // repository is built.
            return (T) new RadioRepository(appComponentImpl.radioExtendedDaoProvider.get(), DispatcherFactory.provideDispatcher());

          case 3:
            // Every DAO case passes appDatabaseProvider.get(), so all DAOs in this component come
            // from one database instance.
            return (T) DatabaseModule_ProvideRadioExtendedDaoFactory.provideRadioExtendedDao(appComponentImpl.databaseModule, appComponentImpl.appDatabaseProvider.get());

          case 4:
            // Needs only the database module and the application context, so it is the root of
            // every DAO and repository chain.
            return (T) DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(appComponentImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 5:
            // Returns a factory, not a worker. The anonymous class captures appComponentImpl, so
            // each create() builds a new PodcastSyncWorker around the shared database, Gson and
            // OkHttpClient singletons and creates any of them on first use.
            return (T) new WorkerAssistedFactory<PodcastSyncWorker>() {
              @Override
              public PodcastSyncWorker create(Context context, WorkerParameters parameters) {
                return new PodcastSyncWorker(context, parameters,
                    appComponentImpl.appDatabaseProvider.get(), appComponentImpl.gsonProvider.get(),
                    appComponentImpl.okHttpClientProvider.get());
              }
            };

          case 6:
            // DoubleCheck keeps this single client, which is then shared by both sync workers and
            // EpisodeRepository.
            return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(appComponentImpl.networkModule);

          case 7:
            // Same shape as case 5, with the radio worker and the same three shared singletons.
            return (T) new WorkerAssistedFactory<RadioSyncWorker>() {
              @Override
              public RadioSyncWorker create(Context context, WorkerParameters parameters) {
                return new RadioSyncWorker(context, parameters,
                    appComponentImpl.appDatabaseProvider.get(), appComponentImpl.gsonProvider.get(),
                    appComponentImpl.okHttpClientProvider.get());
              }
            };

          case 8:
            // Uses the cached head-genre DAO from case 9; DiscoverViewModel and
            // FilterResultViewModel both receive this repository.
            return (T) new HeadGenreRepository(appComponentImpl.headGenreExtendedDaoProvider.get(), DispatcherFactory.provideDispatcher());

          case 9:
            return (T) DatabaseModule_ProvideHeadGenreExtendedDaoFactory.provideHeadGenreExtendedDao(appComponentImpl.databaseModule, appComponentImpl.appDatabaseProvider.get());

          case 10:
            // Takes only the application context, so creating it never opens the database.
            return (T) new billing.BillingRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 12:
            // Needs three DAOs and the shared OkHttpClient, so the first call can trigger
            // construction of the database and the HTTP client along the way.
            return (T) new EpisodeRepository(appComponentImpl.podcastDaoProvider.get(), appComponentImpl.episodeDaoProvider.get(), appComponentImpl.episodeExtendedDaoProvider.get(),
                appComponentImpl.okHttpClientProvider.get(), DispatcherFactory.provideDispatcher());

          case 13:
            return (T) DatabaseModule_ProvidePodcastDaoFactory.providePodcastDao(appComponentImpl.databaseModule, appComponentImpl.appDatabaseProvider.get());

          case 14:
            return (T) DatabaseModule_ProvideEpisodeDaoFactory.provideEpisodeDao(appComponentImpl.databaseModule, appComponentImpl.appDatabaseProvider.get());

          case 15:
            return (T) DatabaseModule_ProvideEpisodeExtendedDaoFactory.provideEpisodeExtendedDao(appComponentImpl.databaseModule, appComponentImpl.appDatabaseProvider.get());

          case 16:
            // The two radio repositories share the same cached radio DAO instance.
            return (T) new app.repository.extended.RadioRepository(appComponentImpl.radioExtendedDaoProvider.get(), DispatcherFactory.provideDispatcher());

          case 17:
            // Shares the cached podcast DAO with EpisodeRepository in case 12.
            return (T) new PodcastRepository(appComponentImpl.podcastDaoProvider.get(), DispatcherFactory.provideDispatcher());

          case 18:
            // Uses the cached city DAO from case 19.
            return (T) new CityRepository(appComponentImpl.cityExtendedDaoProvider.get(), DispatcherFactory.provideDispatcher());

          case 19:
            return (T) DatabaseModule_ProvideCityExtendedDaoFactory.provideCityExtendedDao(appComponentImpl.databaseModule, appComponentImpl.appDatabaseProvider.get());

          case 20:
            // Gets its DAO through podcastActionDaoProvider (case 21), so it shares the one
            // database instance.
            return (T) new PodcastActionRepository(appComponentImpl.podcastActionDaoProvider.get(), DispatcherFactory.provideDispatcher());

          case 21:
            return (T) DatabaseModule_ProvidePodcastActionDaoFactory.providePodcastActionDao(appComponentImpl.databaseModule, appComponentImpl.appDatabaseProvider.get());

          case 22:
            // Gets its DAO through radioActionDaoProvider (case 23). MiniPlayer, RadioPlayer,
            // FavoriteRadio and RecentRadios view models all receive this one cached repository.
            return (T) new RadioActionRepository(appComponentImpl.radioActionDaoProvider.get(), DispatcherFactory.provideDispatcher());

          case 23:
            return (T) DatabaseModule_ProvideRadioActionDaoFactory.provideRadioActionDao(appComponentImpl.databaseModule, appComponentImpl.appDatabaseProvider.get());

          default:
            // The id is used as the error message, which shows which binding failed to resolve.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Middle scope between the app and activity components. It holds only the retained lifecycle and
   * passes the app component down to the activity builders.
   */
  private static final class RetainedComponentImpl extends RetainedComponent {
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private final RetainedComponentImpl retainedComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * DoubleCheck ensures that getActivityRetainedLifecycle() returns the same object for as long
     * as this retained component lives.
     */
    private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponentImpl, retainedComponentImpl, 0));
    }

    /**
     * A new builder is returned on each call. All activity components built from it share this
     * retained component and the app singletons.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilderImpl(appComponentImpl, retainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * appComponentImpl must be assigned before initialize(), because initialize() passes the
     * field's current value into the SwitchingProvider; reversing these lines would capture null.
     */
    private RetainedComponentImpl(AppComponentImpl appComponentImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.appComponentImpl = appComponentImpl;
      this.initialize(savedStateHandleHolder);
    }

    /**
     * Has a single binding, id 0. Any other id throws AssertionError before the cast.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final RetainedComponentImpl retainedComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, RetainedComponentImpl retainedComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.retainedComponentImpl = retainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        if (id != 0) {
          throw new AssertionError(id);
        }
        // The lifecycle object comes from Hilt's static factory method; the DoubleCheck wrapper
        // set up in initialize() keeps the first result.
        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * Created for one SavedStateHandle and ViewModelLifecycle pair. Its providers have no caching
   * wrapper, so each get() constructs a new view model, while the repositories and connections
   * passed into it are the app component's singletons.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    private Provider<com.calteto.core.ui.alarmclock.AlarmClockViewModel> alarmClockViewModelProvider;

    private Provider<media.viewmodel.PremiumViewModel> premiumViewModelProvider;

    private Provider<com.calteto.core.ui.carmode.CarModeViewModel> carModeViewModelProvider;

    private Provider<episode.ui.EpisodeViewModel> carModeEpisodeViewModelProvider;

    private Provider<com.calteto.core.ui.carmode.favorites.CarModeFavoritesViewModel> carModeFavoritesViewModelProvider;

    private Provider<com.calteto.core.ui.carmode.popular.CarModePopularViewModel> carModePopularViewModelProvider;

    private Provider<app.episodelist.EpisodeViewModel> episodeViewModelProvider;

    private Provider<app.discover.DiscoverViewModel> discoverViewModelProvider;

    private Provider<ui.favorites.FavoritePodcastViewModel> favoritePodcastViewModelProvider;

    private Provider<favorites.FavoriteRadioViewModel> favoriteRadioViewModelProvider;

    private Provider<com.calteto.core.ui.filterresult.FilterResultViewModel> filterResultViewModelProvider;

    private Provider<app.media.playback.MiniPlayerViewModel> miniPlayerViewModelProvider;

    private Provider<favorites.PodcastFavoriteStatusViewModel> podcastFavoriteStatusViewModelProvider;

    private Provider<podcast.ui.PodcastViewModel> podcastViewModelProvider;

    private Provider<app.podcastlist.PodcastListViewModel> podcastListViewModelProvider;

    private Provider<com.calteto.core.ui.podcastplayer.PodcastPositionViewModel> podcastPlayerViewModelProvider;

    private Provider<radio.popular.RadioListViewModel> radioListViewModelProvider;

    private Provider<com.calteto.core.ui.radioplayer.RadioPlayerViewModel> radioPlayerViewModelProvider;

    private Provider<recents.RecentRadiosViewModel> recentRadiosViewModelProvider;

    private Provider<com.calteto.core.ui.search.SearchViewModel> searchViewModelProvider;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    /**
     * These assignments only record ids; no view model is built until a provider's get() runs. The
     * ids run 0, 1, then 3 through 20, and each must equal a case label in
     * SwitchingProvider.get().
     */
    private void initialize(SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.alarmClockViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 0);
      this.premiumViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 1);
      this.carModeViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 3);
      this.carModeEpisodeViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 4);
      this.carModeFavoritesViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 5);
      this.carModePopularViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 6);
      this.episodeViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 7);
      this.discoverViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 8);
      this.favoritePodcastViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 9);
      this.favoriteRadioViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 10);
      this.filterResultViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 11);
      this.miniPlayerViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 12);
      this.podcastFavoriteStatusViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 13);
      this.podcastViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 14);
      this.podcastListViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 15);
      this.podcastPlayerViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 16);
      this.radioListViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 17);
      this.radioPlayerViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 18);
      this.recentRadiosViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 19);
      this.searchViewModelProvider = new SwitchingProvider<>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 20);
    }

    /**
     * Keys are class-name strings from LazyClassKeyProvider, and the expected size 20 matches the
     * 20 entries. The ImmutableMap builder throws at build() if two entries share a key. A key
     * that does not match a view model's real class name means that view model is never looked up
     * through this map.
     */
    @Override
    public Map getHiltViewModelMap() {
      // A new map is built on each call. Worked lookup: the search key resolves to
      // searchViewModelProvider, whose get() runs case 20 and returns a new SearchViewModel wired
      // to the extended radio repository and the podcast repository.
      return LazyClassKeyMap.of(ImmutableMap.<String, Provider>builderWithExpectedSize(20)
          .put(LazyClassKeyProvider.alarmClockViewModel, alarmClockViewModelProvider)
          .put(LazyClassKeyProvider.premiumViewModel, premiumViewModelProvider)
          .put(LazyClassKeyProvider.carModeViewModel, carModeViewModelProvider)
          .put(LazyClassKeyProvider.carModeEpisodeViewModel, carModeEpisodeViewModelProvider)
          .put(LazyClassKeyProvider.carModeFavoritesViewModel, carModeFavoritesViewModelProvider)
          .put(LazyClassKeyProvider.carModePopularViewModel, carModePopularViewModelProvider)
          .put(LazyClassKeyProvider.episodeViewModel, episodeViewModelProvider)
          .put(LazyClassKeyProvider.discoverViewModel, discoverViewModelProvider)
          .put(LazyClassKeyProvider.favoritePodcastViewModel, favoritePodcastViewModelProvider)
          .put(LazyClassKeyProvider.favoriteRadioViewModel, favoriteRadioViewModelProvider)
          .put(LazyClassKeyProvider.filterResultViewModel, filterResultViewModelProvider)
          .put(LazyClassKeyProvider.miniPlayerViewModel, miniPlayerViewModelProvider)
          .put(LazyClassKeyProvider.podcastFavoriteStatusViewModel, podcastFavoriteStatusViewModelProvider)
          .put(LazyClassKeyProvider.podcastViewModel, podcastViewModelProvider)
          .put(LazyClassKeyProvider.podcastListViewModel, podcastListViewModelProvider)
          .put(LazyClassKeyProvider.podcastPlayerViewModel, podcastPlayerViewModelProvider)
          .put(LazyClassKeyProvider.radioListViewModel, radioListViewModelProvider)
          .put(LazyClassKeyProvider.radioPlayerViewModel, radioPlayerViewModelProvider)
          .put(LazyClassKeyProvider.recentRadiosViewModel, recentRadiosViewModelProvider)
          .put(LazyClassKeyProvider.searchViewModel, searchViewModelProvider)
          .build());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // Returns an empty map, so this component registers no assisted view-model factories.
      return ImmutableMap.of();
    }

    private ViewModelComponentImpl(AppComponentImpl appComponentImpl, RetainedComponentImpl retainedComponentImpl,
        SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      // Both parents must be set before initialize(), because each SwitchingProvider copies the
      // current field values when it is constructed.
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
      this.initialize(savedStateHandle, viewModelLifecycle);
    }

    /**
     * Each id builds one view-model type, and every get() returns a new instance that is never
     * cached here.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final RetainedComponentImpl retainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, RetainedComponentImpl retainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.retainedComponentImpl = retainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
            // Receives the extended RadioRepository, the same cached instance that the other
            // station-based view models get.
            return (T) new com.calteto.core.ui.alarmclock.AlarmClockViewModel(appComponentImpl.stationRepositoryProvider.get());

          case 1:
            // The billing repository is a DoubleCheck singleton, so every PremiumViewModel built
            // in this app component shares it.
            return (T) new media.viewmodel.PremiumViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), appComponentImpl.billingRepositoryProvider.get());

          case 3:
            // Takes the plain RadioRepository from radioRepositoryProvider, not the extended one,
            // plus the shared media connection and episode repository.
            return (T) new com.calteto.core.ui.carmode.CarModeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), appComponentImpl.mediaSessionConnectionProvider.get(), appComponentImpl.radioRepositoryProvider.get(),
                appComponentImpl.episodeRepositoryProvider.get());

          case 4:
            // Has the same simple name as the class in case 7 but is a different class. The two
            // are kept apart by their full class-name keys, and this one sits under the
            // carModeEpisodeViewModel key.
            return (T) new episode.ui.EpisodeViewModel(appComponentImpl.episodeRepositoryProvider.get());

          case 5:
            return (T) new com.calteto.core.ui.carmode.favorites.CarModeFavoritesViewModel(appComponentImpl.stationRepositoryProvider.get(), appComponentImpl.podcastRepositoryProvider.get());

          case 6:
            return (T) new com.calteto.core.ui.carmode.popular.CarModePopularViewModel(appComponentImpl.stationRepositoryProvider.get(), appComponentImpl.podcastRepositoryProvider.get());

          case 7:
            return (T) new app.episodelist.EpisodeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), appComponentImpl.mediaSessionConnectionProvider.get(), appComponentImpl.episodeRepositoryProvider.get());

          case 8:
            // DiscoverViewModel and FilterResultViewModel (case 11) are built from the same two
            // cached repositories.
            return (T) new app.discover.DiscoverViewModel(appComponentImpl.headGenreRepositoryProvider.get(), appComponentImpl.cityRepositoryProvider.get());

          case 9:
            // Podcast data and favorite actions come from separate repositories, both backed by
            // the one cached database.
            return (T) new ui.favorites.FavoritePodcastViewModel(appComponentImpl.podcastRepositoryProvider.get(), appComponentImpl.podcastActionRepositoryProvider.get());

          case 10:
            return (T) new favorites.FavoriteRadioViewModel(appComponentImpl.stationRepositoryProvider.get(), appComponentImpl.radioActionRepositoryProvider.get());

          case 11:
            return (T) new com.calteto.core.ui.filterresult.FilterResultViewModel(appComponentImpl.headGenreRepositoryProvider.get(), appComponentImpl.cityRepositoryProvider.get());

          case 12:
            // Has the most constructor arguments of any view model here: context, media
            // connection, plain radio repository, radio actions and episodes. Its first creation
            // can trigger construction of several singletons and the database.
            return (T) new app.media.playback.MiniPlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), appComponentImpl.mediaSessionConnectionProvider.get(), appComponentImpl.radioRepositoryProvider.get(),
                appComponentImpl.radioActionRepositoryProvider.get(), appComponentImpl.episodeRepositoryProvider.get());

          case 13:
            return (T) new favorites.PodcastFavoriteStatusViewModel(appComponentImpl.podcastActionRepositoryProvider.get());

          case 14:
            return (T) new podcast.ui.PodcastViewModel(appComponentImpl.podcastRepositoryProvider.get());

          case 15:
            return (T) new app.podcastlist.PodcastListViewModel(appComponentImpl.podcastRepositoryProvider.get());

          case 16:
            // The key field for this entry is named podcastPlayerViewModel, but both the key
            // string and the class built here are PodcastPositionViewModel.
            return (T) new com.calteto.core.ui.podcastplayer.PodcastPositionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), appComponentImpl.mediaSessionConnectionProvider.get());

          case 17:
            return (T) new radio.popular.RadioListViewModel(appComponentImpl.stationRepositoryProvider.get());

          case 18:
            // Unlike MiniPlayerViewModel, this takes the extended radio repository together with
            // the shared radio-action repository.
            return (T) new com.calteto.core.ui.radioplayer.RadioPlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), appComponentImpl.mediaSessionConnectionProvider.get(), appComponentImpl.stationRepositoryProvider.get(),
                appComponentImpl.radioActionRepositoryProvider.get());

          case 19:
            // Gets the same two cached repositories as FavoriteRadioViewModel in case 10.
            return (T) new recents.RecentRadiosViewModel(appComponentImpl.stationRepositoryProvider.get(), appComponentImpl.radioActionRepositoryProvider.get());

          case 20:
            // The same dependency pair as the car-mode favorites and popular view models in cases
            // 5 and 6.
            return (T) new com.calteto.core.ui.search.SearchViewModel(appComponentImpl.stationRepositoryProvider.get(), appComponentImpl.podcastRepositoryProvider.get());

          default:
            // Reached only for an id with no case above.
            throw new AssertionError(id);
        }
      }
    }

    // Class names of the view models, used as lazy map keys
    private abstract static class LazyClassKeyProvider {
      /**
       * Field order does not matter, since getHiltViewModelMap reads each field by name. Each
       * value must equal the same-named field in ActivityComponentImpl's LazyClassKeyProvider, or
       * the two maps will disagree for that view model.
       */
      static String favoritePodcastViewModel = "ui.favorites.FavoritePodcastViewModel";
      static String filterResultViewModel = "com.calteto.core.ui.filterresult.FilterResultViewModel";
      static String podcastPlayerViewModel = "com.calteto.core.ui.podcastplayer.PodcastPositionViewModel";
      static String radioPlayerViewModel = "com.calteto.core.ui.radioplayer.RadioPlayerViewModel";
      static String episodeViewModel = "app.episodelist.EpisodeViewModel";
      static String radioListViewModel = "radio.popular.RadioListViewModel";
      static String searchViewModel = "com.calteto.core.ui.search.SearchViewModel";
      static String miniPlayerViewModel = "app.media.playback.MiniPlayerViewModel";
      static String carModePopularViewModel = "com.calteto.core.ui.carmode.popular.CarModePopularViewModel";
      static String podcastViewModel = "podcast.ui.PodcastViewModel";
      static String carModeViewModel = "com.calteto.core.ui.carmode.CarModeViewModel";
      static String recentRadiosViewModel = "recents.RecentRadiosViewModel";
      static String favoriteRadioViewModel = "favorites.FavoriteRadioViewModel";
      static String alarmClockViewModel = "com.calteto.core.ui.alarmclock.AlarmClockViewModel";
      static String podcastListViewModel = "app.podcastlist.PodcastListViewModel";
      static String discoverViewModel = "app.discover.DiscoverViewModel";
      static String carModeEpisodeViewModel = "episode.ui.EpisodeViewModel";
      static String carModeFavoritesViewModel = "com.calteto.core.ui.carmode.favorites.CarModeFavoritesViewModel";
      static String premiumViewModel = "media.viewmodel.PremiumViewModel";
      static String podcastFavoriteStatusViewModel = "favorites.PodcastFavoriteStatusViewModel";
    }
  }

  /**
   * Built for each activity. It field-injects activities, supplies the view-model factory, and
   * builds fragment components, keeping the app and retained components as parents.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    private final ActivityComponentImpl activityComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    /**
     * Each injectX2 method sets one field through that activity's members injector and returns the
     * same activity. The value is the app component's single cached MediaSessionConnection, so
     * these activities all share one connection.
     */
    private PodcastPlayerActivity injectPodcastPlayerActivity2(PodcastPlayerActivity activity) {
      player.PodcastPlayerActivityInjector.injectMediaSessionConnection(activity, appComponentImpl.mediaSessionConnectionProvider.get());
      return activity;
    }

    private RadioPlayerActivity injectRadioPlayerActivity2(RadioPlayerActivity activity) {
      com.calteto.core.ui.radioplayer.RadioPlayerActivityInjector.injectMediaSessionConnection(activity, appComponentImpl.mediaSessionConnectionProvider.get());
      return activity;
    }

    /**
     * The only activity here that receives Gson rather than the media connection, and it gets the
     * app-wide cached Gson.
     */
    private AlarmClockActivity injectAlarmClockActivity2(AlarmClockActivity activity) {
      com.calteto.core.ui.alarmclock.AlarmClockActivityInjector.injectGson(activity, appComponentImpl.gsonProvider.get());
      return activity;
    }

    private CarModeActivity injectCarModeActivity2(CarModeActivity activity) {
      com.calteto.core.ui.carmode.CarModeActivityInjector.injectMediaSessionConnection(activity, appComponentImpl.mediaSessionConnectionProvider.get());
      return activity;
    }

    private CarModeEpisodeActivity injectCarModeEpisodeActivity2(CarModeEpisodeActivity activity) {
      episode.ui.CarModeEpisodeActivityInjector.injectMediaSessionConnection(activity, appComponentImpl.mediaSessionConnectionProvider.get());
      return activity;
    }

    private CarModeFavoritesActivity injectCarModeFavoritesActivity2(CarModeFavoritesActivity activity) {
      com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivityInjector.injectMediaSessionConnection(activity, appComponentImpl.mediaSessionConnectionProvider.get());
      return activity;
    }

    private CarModePopularActivity injectCarModePopularActivity2(CarModePopularActivity activity) {
      com.calteto.core.ui.carmode.popular.CarModePopularActivityInjector.injectMediaSessionConnection(activity, appComponentImpl.mediaSessionConnectionProvider.get());
      return activity;
    }

    /**
     * FilterResultActivity, HomeActivity, PodcastDetailsActivity and MiniPlayerActivity all
     * receive the connection through the same MiniPlayerActivityInjector method.
     */
    private FilterResultActivity injectFilterResultActivity2(FilterResultActivity activity) {
      app.media.playback.MiniPlayerActivityInjector.injectMediaSessionConnection(activity, appComponentImpl.mediaSessionConnectionProvider.get());
      return activity;
    }

    private HomeActivity injectHomeActivity2(HomeActivity activity) {
      app.media.playback.MiniPlayerActivityInjector.injectMediaSessionConnection(activity, appComponentImpl.mediaSessionConnectionProvider.get());
      return activity;
    }

    private app.media.playback.MiniPlayerActivity injectMiniPlayerActivity2(app.media.playback.MiniPlayerActivity activity) {
      app.media.playback.MiniPlayerActivityInjector.injectMediaSessionConnection(activity, appComponentImpl.mediaSessionConnectionProvider.get());
      return activity;
    }

    private PodcastDetailsActivity injectPodcastDetailsActivity2(PodcastDetailsActivity activity) {
      app.media.playback.MiniPlayerActivityInjector.injectMediaSessionConnection(activity, appComponentImpl.mediaSessionConnectionProvider.get());
      return activity;
    }

    /**
     * Each call builds a new ViewModelComponentBuilderImpl and pairs it with the key map from
     * getViewModelKeys(), so every view model created through this factory gets its own
     * ViewModelComponentImpl under the same retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(appComponentImpl, retainedComponentImpl));
    }

    /**
     * Search, paywall and recent-radios activities receive no members from this component, so
     * these bodies are empty.
     */
    @Override
    public void injectSearchActivity(SearchActivity activity) {
    }

    @Override
    public void injectPaywallActivity(PaywallActivity activity) {
    }

    @Override
    public void injectRecentRadiosActivity(RecentRadiosActivity activity) {
    }

    /**
     * The public inject methods from here on delegate to their injectX2 helpers and drop the
     * returned activity, since injection changes it in place.
     */
    @Override
    public void injectHomeActivity(HomeActivity activity) {
      injectHomeActivity2(activity);
    }

    @Override
    public void injectCarModeActivity(CarModeActivity activity) {
      injectCarModeActivity2(activity);
    }

    @Override
    public void injectAlarmClockActivity(AlarmClockActivity activity) {
      injectAlarmClockActivity2(activity);
    }

    @Override
    public void injectPodcastDetailsActivity(PodcastDetailsActivity activity) {
      injectPodcastDetailsActivity2(activity);
    }

    @Override
    public void injectRadioPlayerActivity(RadioPlayerActivity activity) {
      injectRadioPlayerActivity2(activity);
    }

    @Override
    public void injectMiniPlayerActivity(app.media.playback.MiniPlayerActivity activity) {
      injectMiniPlayerActivity2(activity);
    }

    @Override
    public void injectFilterResultActivity(FilterResultActivity activity) {
      injectFilterResultActivity2(activity);
    }

    @Override
    public void injectCarModePopularActivity(CarModePopularActivity activity) {
      injectCarModePopularActivity2(activity);
    }

    @Override
    public void injectPodcastPlayerActivity(PodcastPlayerActivity activity) {
      injectPodcastPlayerActivity2(activity);
    }

    @Override
    public void injectCarModeEpisodeActivity(CarModeEpisodeActivity activity) {
      injectCarModeEpisodeActivity2(activity);
    }

    @Override
    public void injectCarModeFavoritesActivity(CarModeFavoritesActivity activity) {
      injectCarModeFavoritesActivity2(activity);
    }

    /**
     * Every fragment component built from here shares this activity component, so fragments reach
     * the same view-model factory as their activity.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilderImpl(appComponentImpl, retainedComponentImpl, activityComponentImpl);
    }

    /**
     * Keys here must match those in ViewModelComponentImpl, entry for entry. A key present in only
     * one map leaves that view model either unrecognised or unconstructible. The expected size of
     * 20 equals the number of puts, and duplicate keys make build() throw.
     */
    public Map getViewModelKeys() {
      // A new map is built on each call, and each value comes from a ViewModelKeyFactory in the
      // view model's package. Worked pairing: the search key maps here to
      // com.calteto.core.ui.search.ViewModelKeyFactory.provide(), and ViewModelComponentImpl's map
      // pairs the same string with searchViewModelProvider.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(20)
          .put(LazyClassKeyProvider.alarmClockViewModel, com.calteto.core.ui.alarmclock.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.premiumViewModel, media.viewmodel.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.carModeViewModel, com.calteto.core.ui.carmode.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.carModeEpisodeViewModel, episode.ui.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.carModeFavoritesViewModel, com.calteto.core.ui.carmode.favorites.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.carModePopularViewModel, com.calteto.core.ui.carmode.popular.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.episodeViewModel, app.episodelist.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.discoverViewModel, app.discover.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.favoritePodcastViewModel, ui.favorites.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.favoriteRadioViewModel, favorites.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.filterResultViewModel, com.calteto.core.ui.filterresult.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.miniPlayerViewModel, app.media.playback.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.podcastFavoriteStatusViewModel, favorites.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.podcastViewModel, podcast.ui.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.podcastListViewModel, app.podcastlist.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.podcastPlayerViewModel, player.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.radioListViewModel, radio.popular.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.radioPlayerViewModel, com.calteto.core.ui.radioplayer.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.recentRadiosViewModel, recents.ViewModelKeyFactory.provide())
          .put(LazyClassKeyProvider.searchViewModel, com.calteto.core.ui.search.ViewModelKeyFactory.provide())
          .build());
    }

    /**
     * Keeps the two parents that the view-model factory and the fragment builder need.
     */
    private ActivityComponentImpl(AppComponentImpl appComponentImpl, RetainedComponentImpl retainedComponentImpl, Activity activity) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }

    // Class names of the view models, used as lazy map keys
    private abstract static class LazyClassKeyProvider {
      /**
       * A separate copy of the key strings from ViewModelComponentImpl's provider class. Field
       * order differs between the copies, but the values must stay identical for every view model.
       */
      static String podcastListViewModel = "app.podcastlist.PodcastListViewModel";
      static String podcastPlayerViewModel = "com.calteto.core.ui.podcastplayer.PodcastPositionViewModel";
      static String discoverViewModel = "app.discover.DiscoverViewModel";
      static String searchViewModel = "com.calteto.core.ui.search.SearchViewModel";
      static String carModePopularViewModel = "com.calteto.core.ui.carmode.popular.CarModePopularViewModel";
      static String recentRadiosViewModel = "recents.RecentRadiosViewModel";
      static String episodeViewModel = "app.episodelist.EpisodeViewModel";
      static String filterResultViewModel = "com.calteto.core.ui.filterresult.FilterResultViewModel";
      static String carModeViewModel = "com.calteto.core.ui.carmode.CarModeViewModel";
      static String favoritePodcastViewModel = "ui.favorites.FavoritePodcastViewModel";
      static String miniPlayerViewModel = "app.media.playback.MiniPlayerViewModel";
      static String favoriteRadioViewModel = "favorites.FavoriteRadioViewModel";
      static String radioListViewModel = "radio.popular.RadioListViewModel";
      static String podcastViewModel = "podcast.ui.PodcastViewModel";
      static String carModeEpisodeViewModel = "episode.ui.EpisodeViewModel";
      static String carModeFavoritesViewModel = "com.calteto.core.ui.carmode.favorites.CarModeFavoritesViewModel";
      static String alarmClockViewModel = "com.calteto.core.ui.alarmclock.AlarmClockViewModel";
      static String radioPlayerViewModel = "com.calteto.core.ui.radioplayer.RadioPlayerViewModel";
      static String premiumViewModel = "media.viewmodel.PremiumViewModel";
      static String podcastFavoriteStatusViewModel = "favorites.PodcastFavoriteStatusViewModel";
    }
  }

  /**
   * Built for each fragment. Every inject method here is empty, and the view-model factory comes
   * from the parent activity component.
   */
  private static final class FragmentComponentImpl extends FragmentComponent {
    private final FragmentComponentImpl fragmentComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates so that fragment and activity view models use the same key map and retained
      // component. Each call still builds a new factory through the activity component.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    /**
     * None of these fragments receives members from this component, so each body is empty.
     */
    @Override
    public void injectFavoriteRadioFragment(favorites.FavoriteRadioFragment fragment) {
    }

    @Override
    public void injectDiscoverFragment(app.discover.DiscoverFragment fragment) {
    }

    @Override
    public void injectProfileFragment(app.profile.ProfileFragment fragment) {
    }

    @Override
    public void injectEpisodeListFragment(app.episodelist.EpisodeListFragment fragment) {
    }

    @Override
    public void injectPopularRadioFragment(radio.popular.PopularRadioFragment fragment) {
    }

    @Override
    public void injectFilterResultFragment(FilterResultFragment fragment) {
    }

    @Override
    public void injectPodcastFragment(podcast.ui.PodcastFragment fragment) {
    }

    @Override
    public void injectFavoritePodcastFragment(ui.favorites.FavoritePodcastFragment fragment) {
    }

    @Override
    public void injectRecentRadiosFragment(RecentRadiosFragment fragment) {
    }

    @Override
    public void injectPopularPodcastsFragment(app.podcastlist.PopularPodcastsFragment fragment) {
    }

    /**
     * Stores all three parents so that getHiltInternalFactoryFactory can reach the activity
     * component.
     */
    private FragmentComponentImpl(AppComponentImpl appComponentImpl, RetainedComponentImpl retainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * Both savedStateHandle and viewModelLifecycle must be set before build(). Each builder instance
   * is tied to one app component and one retained component.
   */
  private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    @Override
    public ViewModelComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type, so a caller
      // that skips either setter fails here.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponentImpl, retainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      // Null is rejected with NullPointerException at the setter, so build() can fail only on a
      // setter that was never called.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
      return this;
    }

    /**
     * Private, so it can be created only from inside this class, through
     * ActivityComponentImpl.getHiltInternalFactoryFactory.
     */
    private ViewModelComponentBuilderImpl(AppComponentImpl appComponentImpl, RetainedComponentImpl retainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }
  }

  /**
   * Needs only the fragment. The three parents are fixed when the activity component creates this
   * builder.
   */
  private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    private Fragment fragment;

    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    @Override
    public FragmentComponent build() {
      // Throws IllegalStateException if fragment() was never called with a non-null value.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponentImpl, retainedComponentImpl, activityComponentImpl, fragment);
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      // Rejects null immediately; calling this again replaces the stored fragment before build().
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    private FragmentComponentBuilderImpl(AppComponentImpl appComponentImpl, RetainedComponentImpl retainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * Creates activity components under one retained component. activity() must be called before
   * build().
   */
  private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private Activity activity;

    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Throws IllegalStateException while no activity has been set; the activity is then passed
      // to the ActivityComponentImpl constructor.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponentImpl, retainedComponentImpl, activity);
    }

    private ActivityComponentBuilderImpl(AppComponentImpl appComponentImpl, RetainedComponentImpl retainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }
  }

  /**
   * Requires a SavedStateHandleHolder before it can build the retained component, and is created
   * only by the app component's retainedComponentBuilder().
   */
  private static final class RetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private final AppComponentImpl appComponentImpl;

    @Override
    public RetainedComponent build() {
      // Throws IllegalStateException until savedStateHandleHolder() has been called with a
      // non-null holder.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new RetainedComponentImpl(appComponentImpl, savedStateHandleHolder);
    }

    @Override
    public RetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder holder) {
      // Null is rejected here with NullPointerException, so build() can fail only when the setter
      // was never called.
      this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
      return this;
    }

    /**
     * The app component reference is the only fixed state; each build() call creates a separate
     * RetainedComponentImpl.
     */
    private RetainedComponentBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }
}
