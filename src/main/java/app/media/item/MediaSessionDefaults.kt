/*
 * Each call builds a new playback state and a new metadata object for the no-item case, using the
 * support-library media builders.
 */
package app.media.item

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Values shown before the media session has reported anything.
 */
object MediaSessionDefaults {

    /**
     * Position 0 and speed 0f match STATE_NONE: nothing is playing.
     */
    fun defaultPlaybackState(): PlaybackStateCompat = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .build()

    fun defaultMetadata(): MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        .build()
}
