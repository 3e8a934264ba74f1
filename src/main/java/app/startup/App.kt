/*
 * ApplicationComponentManager builds the component lazily, on the first generatedComponent() call,
 * from a module that wraps this application. onCreate forces that build and the injection before
 * the base start runs.
 */
package app.startup

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.di.AppComponent
import app.di.DaggerAppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The application: it holds the component, injects itself before BaseApplication's start reads
 * the injected fields, and gives WorkManager the component's worker factory.
 */
class App : BaseApplication(), GeneratedComponentManagerHolder, Configuration.Provider {

    /**
     * Set by injectApp; reading workManagerConfiguration before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var workerFactory: HiltWorkerFactory

    private val componentManager = ApplicationComponentManager {
        DaggerAppComponent.builder().appModule(ApplicationContextModule(this)).build()
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as AppComponent).injectApp(this)
        super.onCreate()
    }

    /**
     * A getter, so each read builds a new Configuration around the injected factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
