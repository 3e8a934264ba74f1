package app.startup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import contentserver.ContentServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starts the app as a user does, with Robolectric as the device: it creates the manifest's
 * Application and then the launcher activity, while the content stand-in answers at the address
 * the app is set to (port 8080). Prints the visible views, with their texts, in tree order.
 *
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowBoundServices::class])
class StartApp {

    @Test
    fun start() {
        // The server must be listening before the activity starts, since the app requests from it
        // on start.
        val server = ContentServer.start(ContentServer.DEFAULT_PORT)
        try {
            val app = RuntimeEnvironment.getApplication()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // single() fails if the manifest declares no launcher activity, or more than one.
            val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<Activity>
            // setClassName makes the intent explicit, as the launcher sends it.
            val activity = Robolectric.buildActivity(type, launcher.setClassName(info.packageName, info.name)).setup().get()

            // The screen has settled once two looks a second apart show the same.
            var shown = screen(activity.window.decorView)
            val deadline = System.currentTimeMillis() + 20_000
            do {
                val before = shown
                // 50 rounds of 20 ms: about a second between the two looks.
                repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
                shown = screen(activity.window.decorView)
            } while (shown != before && System.currentTimeMillis() < deadline)

            println("Application: ${app.javaClass.name}")
            println("Activity: ${info.name}")
            println(shown)
        } finally {
            server.stop()
        }
    }

    private fun screen(view: View, depth: Int = 0): String {
        // Hidden views and their whole subtrees are left out.
        if (!view.isShown) return ""
        // Only ids with a nonzero top byte come from resources; ids from View.generateViewId are
        // below that and have no entry name.
        val name = if (view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // Empty texts are left out.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        val line = "  ".repeat(depth) + view.javaClass.simpleName +
            (name?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") + "\n"
        val children = (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).joinToString("") { screen(group.getChildAt(it), depth + 1) }
        } ?: ""
        return line + children
    }
}
