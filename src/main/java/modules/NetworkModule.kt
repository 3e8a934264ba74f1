/*
 * Provides one Gson, one OkHttpClient with default settings and one MediaSessionConnection, each a
 * singleton in the app-wide component.
 */
package modules

import android.content.Context
import app.media.item.MediaSessionConnection
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import javax.inject.Singleton

/**
 * Gson, the HTTP client and the app-wide media session connection.
 */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient()

    /**
     * Built on the application context, so this long-lived connection holds no activity.
     */
    @Provides
    @Singleton
    fun provideMediaSessionConnection(@ApplicationContext context: Context): MediaSessionConnection =
        MediaSessionConnection(context)
}
