/*
 * Sets up media3's PlayerNotificationManager for the playback notification and shows or hides it.
 * Title, text, large icon and tap intent come from a MediaControllerCompat on the given session
 * token rather than from the player, so the notification follows the metadata the session
 * publishes. showNotification attaches a player and hideNotification detaches it;
 * notificationListener is told when the notification is posted or cancelled.
 */
package app.media.item

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.session.MediaSession
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager
import app.startup.DrawableResources
import app.startup.R

/**
 * The ongoing playback notification, drawn by media3's [PlayerNotificationManager] from the
 * session's metadata.
 */
@UnstableApi class MediaNotificationManager(
    context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) {
    private val notificationManager: PlayerNotificationManager

    init {
        // Built once here and read by DescriptionAdapter whenever the notification's content is
        // requested.
        val mediaController = MediaControllerCompat(context, sessionToken)
        // The channel is created under CHANNEL_ID with the app name as its title, and the
        // notification is posted under NOTIFICATION_ID.
        notificationManager = PlayerNotificationManager.Builder(context, NOTIFICATION_ID, CHANNEL_ID)
            .setMediaDescriptionAdapter(DescriptionAdapter(mediaController))
            .setNotificationListener(notificationListener)
            .setChannelNameResourceId(R.string.app_name)
            .setSmallIconResourceId(DrawableResources.notificationIcon)
            .build()
        // media3 takes the platform token, so the MediaSession.Token wrapped by the compat token
        // is passed.
        notificationManager.setMediaSessionToken(sessionToken.token as MediaSession.Token)
        // Rewind and fast forward buttons are left off the notification.
        notificationManager.setUseRewindAction(false)
        notificationManager.setUseFastForwardAction(false)
    }

    fun showNotification(player: Player) {
        notificationManager.setPlayer(player)
    }

    fun hideNotification() {
        // With no player attached, media3 cancels the notification.
        notificationManager.setPlayer(null)
    }

    private class DescriptionAdapter(private val controller: MediaControllerCompat) :
        PlayerNotificationManager.MediaDescriptionAdapter {

        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            controller.sessionActivity

        override fun getCurrentContentText(player: Player): CharSequence? =
            controller.metadata?.description?.subtitle

        /**
         * The title must be non-null, so a session without metadata gives an empty title, while
         * the text may stay null.
         */
        override fun getCurrentContentTitle(player: Player): CharSequence =
            controller.metadata?.description?.title ?: ""

        /**
         * The icon is the bitmap the metadata already carries; none means no large icon.
         */
        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? = controller.metadata?.description?.iconBitmap
    }

    companion object {
        private const val NOTIFICATION_ID = 0xb339
        private const val CHANNEL_ID = "app.media.NOW_PLAYING"
    }
}
