/*
 * Overrides ContextImpl.bindService for Robolectric tests that list this shadow in their config.
 * Before the normal shadow binding runs, the intent is resolved to a service. If the service is in
 * the app's own package, it is built, created and bound here, and its binder is registered for
 * that exact intent. Binders are cached by class name in the companion object, which every
 * instance shares. The cache is reset whenever the running application object changes.
 */
package app.startup

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * The device's part that Robolectric leaves out: binding to one of the app's own services starts
 * that service (once) and hands its binder to the connection, as the system does.
 */
@Implements(className = "android.app.ContextImpl")
class ShadowBoundServices : ShadowContextImpl() {

    @Implementation
    override fun bindService(intent: Intent, conn: ServiceConnection, flags: Int): Boolean {
        startOwnService(intent)
        // The default binding reads the binder registered just above, so it has to run second.
        return super.bindService(intent, conn, flags)
    }

    private fun startOwnService(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        // Intents that resolve to no service, or to another package's service, go straight to the
        // default binding.
        val info = app.packageManager.resolveService(intent, 0)?.serviceInfo ?: return
        if (info.packageName != app.packageName) return
        val component = ComponentName(info.packageName, info.name)
        // Comparing by identity with the current application empties the cache when a new test
        // brings a new application, so one test's service binder is never reused by another test.
        if (startedIn !== app) started.clear().also { startedIn = app }
        // getOrPut treats a stored null as missing. A service whose onBind returns null is
        // therefore built again on each bind.
        val binder = started.getOrPut(component.className) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<Service>
            val service = Robolectric.buildService(type, intent).create().get()
            service.onBind(intent)
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder)
    }

    companion object {
        private val started = mutableMapOf<String, IBinder?>()
        private var startedIn: Any? = null
    }
}
