/*
 * Builds one AppDatabase for the singleton component and hands out its DAOs, each also a
 * singleton. Every DAO provider reads the matching property of that database, so all DAOs share
 * it. Building the database also queues a sync with the application context and the new database;
 * since the database is provided once, the sync is queued once per component.
 */
package modules

import android.content.Context
import app.dao.EpisodeDao
import app.dao.PodcastActionDao
import app.dao.RadioActionDao
import app.dao.PodcastDao
import app.dao.extended.CityExtendedDao
import app.dao.extended.HeadGenreExtendedDao
import app.dao.extended.RadioExtendedDao
import app.dao.extended.EpisodeExtendedDao
import com.calteto.core.data.database.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The database and the DAOs the repositories and workers take, under the names the component
 * gives them.
 */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    /**
     * enqueueSync runs on the built database before it is returned, so the first request for the
     * database or for any DAO queues the sync.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase = AppDatabase.buildDatabase(context).also { app.sync.DatabaseSync.enqueueSync(context, it) }

    @Provides
    @Singleton
    fun provideRadioExtendedDao(appDatabase: AppDatabase): RadioExtendedDao = appDatabase.radioExtendedDao

    @Provides
    @Singleton
    fun provideHeadGenreExtendedDao(appDatabase: AppDatabase): HeadGenreExtendedDao = appDatabase.headGenreExtendedDao

    @Provides
    @Singleton
    fun provideCityExtendedDao(appDatabase: AppDatabase): CityExtendedDao = appDatabase.cityExtendedDao

    @Provides
    @Singleton
    fun providePodcastDao(appDatabase: AppDatabase): PodcastDao = appDatabase.podcastDao

    @Provides
    @Singleton
    fun provideEpisodeDao(appDatabase: AppDatabase): EpisodeDao = appDatabase.episodeDao

    @Provides
    @Singleton
    fun provideEpisodeExtendedDao(appDatabase: AppDatabase): EpisodeExtendedDao = appDatabase.episodeExtendedDao

    @Provides
    @Singleton
    fun providePodcastActionDao(appDatabase: AppDatabase): PodcastActionDao = appDatabase.podcastActionDao

    @Provides
    @Singleton
    fun provideRadioActionDao(appDatabase: AppDatabase): RadioActionDao = appDatabase.radioActionDao
}
