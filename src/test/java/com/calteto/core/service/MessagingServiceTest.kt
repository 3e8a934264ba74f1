/*
 * Delivers start intents to the messaging service under Robolectric and reads what the
 * notification manager's shadow has posted. A message carrying only a data extra posts nothing.
 * One carrying notification title and body extras posts a single notification, and the test checks
 * its title, its text and the screen its tap opens.
 */
package com.calteto.core.service

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each call builds and starts a new service instance. Every pair becomes a string extra on an
     * intent with the messaging event action, and startCommand passes flags 0 and start id 1.
     */
    private fun deliver(vararg extras: Pair<String, String>) {
        val message = Intent("com.google.firebase.MESSAGING_EVENT")
        extras.forEach { (key, value) -> message.putExtra(key, value) }
        Robolectric.buildService(MessagingService::class.java, message).create().startCommand(0, 1)
    }

    @Test
    fun aPushMessageShowsANotificationThatOpensTheApp() {
        // The home screen is the manifest's launcher.
        val home = ComponentName(context.packageName, "com.calteto.core.ui.home.HomeActivity")
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        deliver("station" to "12")
        assertEquals(0, notifications.allNotifications.size)

        deliver("gcm.n.title" to "New episodes", "gcm.n.body" to "Two new episodes are out")
        val posted = notifications.allNotifications.single()
        assertEquals("New episodes", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Two new episodes are out", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The pending intent's shadow gives back the intent it wraps, so its component is the
        // screen a tap opens.
        assertEquals(home, shadowOf(posted.contentIntent).savedIntent.component)
    }
}
