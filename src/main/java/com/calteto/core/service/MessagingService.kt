/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a local
 * notification that opens the app's launch activity when tapped. onMessageReceived first makes
 * sure the interaction channel exists on Android 8.0 and later. It then builds the tap intent and
 * the notification for that channel, and posts it under one fixed ID. Both notification managers
 * are created lazily from the application context; the platform one is used only to look up and
 * create the channel. Token refreshes are only logged.
 */
package com.calteto.core.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.logging.AppLogger
import app.startup.DrawableResources
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessagingService : FirebaseMessagingService() {

    // Notifications
    private val notificationCompatManager by lazy { NotificationManagerCompat.from(applicationContext) }

    private val platformNotificationManager by lazy {
        applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Data-only messages have no notification part, so nothing is shown for them.
        message.notification?.let { notification ->
            if (shouldCreateChannel()) {
                createInteractionChannel()
            }

            // If the package has no launch intent, pendingIntent stays null and the notification
            // is posted with no tap action.
            val launchIntent = packageManager?.getLaunchIntentForPackage(packageName)

            val pendingIntent = launchIntent?.let {
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                // messages, updating it in place instead of creating another.
                PendingIntent.getActivity(
                    this,
                    0,
                    it,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )
            }

            val notificationBuilder = NotificationCompat.Builder(
                applicationContext,
                NOTIFICATION_CHANNEL_INTERACTION
            )
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setSmallIcon(DrawableResources.notificationIcon)
                .setAutoCancel(true)

            try {
                // Because the ID is fixed, each new message replaces the previous notification
                // instead of stacking beside it.
                notificationCompatManager.notify(
                    NOTIFICATION_INTERACTION_ID,
                    notificationBuilder.build()
                )
            } catch (e: SecurityException) {
                // A SecurityException from posting is logged and the message is dropped; no retry
                // is made.
                AppLogger.logError(e, "Error showing notification, message: ${e.message}")
            }
        }
    }

    // FirebaseMessageService

    override fun onNewToken(token: String) {
        AppLogger.logDebug("Firebase token refreshed")
    }

    // Channels

    private fun shouldCreateChannel(): Boolean {
        // The && short-circuits below API 26, so the channel lookup in hasInteractionChannel,
        // which needs API 26, never runs there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasInteractionChannel()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createInteractionChannel() {
        val name = "Interaction"
        val descriptionText = "Notification interaction"
        // A channel's importance cannot be changed by the app once created, so editing this value
        // does not affect devices where the channel already exists.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_INTERACTION,
            name,
            importance
        ).apply {
            description = descriptionText
        }
        platformNotificationManager.createNotificationChannel(channel)
    }

    private fun hasInteractionChannel(): Boolean {
        return platformNotificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_INTERACTION) != null
    }

    companion object {
        private const val NOTIFICATION_INTERACTION_ID = 45878
        private const val NOTIFICATION_CHANNEL_INTERACTION = "com.calteto.core.notification.INTERACTION"
    }
}
