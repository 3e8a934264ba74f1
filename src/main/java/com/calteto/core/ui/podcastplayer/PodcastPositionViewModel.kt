/*
 * Polls the media session's playback state on the main looper every 300 ms and publishes the
 * current position and track duration as LiveData for the podcast player screen. While playing,
 * the position is extrapolated from the last reported update using elapsed time and playback
 * speed. A new value is posted only when the position differs from the last one and metadata is
 * available. Each poll schedules the next one until onCleared clears the flag.
 */
package com.calteto.core.ui.podcastplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.floor
import app.media.item.MediaSessionConnection
import media.viewmodel.MediaSessionViewModel

class PodcastPositionViewModel(
    context: Context,
    mediaSessionConnection: MediaSessionConnection
) : MediaSessionViewModel(context, mediaSessionConnection) {
    private val handler = Handler(Looper.getMainLooper())
    private val positionData = MutableLiveData<PodcastTrackInfo>()
    val position: LiveData<PodcastTrackInfo> = positionData

    private var isPolling = true

    init {
        // Seeds observers with a zeroed position and duration, so they have a value before the
        // first poll runs 300 ms later.
        positionData.postValue(PodcastTrackInfo(0, 0))
        if (isPolling)
            schedulePoll()
    }

    private fun schedulePoll(): Boolean {
        return handler.postDelayed({ poll(this) }, POSITION_UPDATE_INTERVAL_MILLIS)
    }

    private fun poll(viewModel: PodcastPositionViewModel) {
        val playbackState = viewModel.playbackState.value
        if (playbackState != null) {
            var currentPositionMs = playbackState.position
            // While playing, extrapolate the position from the last reported update
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                // Worked example: a reported position of 10000 ms, 600 ms since that report and
                // speed 1.5 gives 10000 + 600 * 1.5 = 10900 ms.
                val timeDelta = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                currentPositionMs = (currentPositionMs + timeDelta * playbackState.playbackSpeed).toLong()
            }

            // While paused or stopped the reported position stays the same, so nothing is posted
            // and observers are not woken.
            if (viewModel.positionData.value?.currentTrackPosition != currentPositionMs) {
                val metadata = viewModel.mediaMetadata.value
                if (metadata != null) {
                    // MediaMetadataCompat.getLong returns 0 when the duration key is absent.
                    val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

                    val podcastTrackInfo = PodcastTrackInfo(
                        currentPositionMs,
                        duration
                    )

                    viewModel.positionData.postValue(podcastTrackInfo)
                }
            }
        }

        // A callback already posted when onCleared runs still executes once, but then sees the
        // flag false and stops the loop.
        if (viewModel.isPolling)
            viewModel.schedulePoll()

    }

    override fun onCleared() {
        super.onCleared()
        isPolling = false
    }

    companion object {
        private const val POSITION_UPDATE_INTERVAL_MILLIS = 300L
    }

    data class PodcastTrackInfo(
        val currentTrackPosition: Long,
        val duration: Long
    ) {
        companion object TimeFormatter {
            fun formatTime(timeMS: Long): String {
                if (timeMS <= 0) return "00:00"
                // Example: 3725000 ms gives 3725 s, so 01:02:05, while 125000 ms gives 02:05
                // because the hours part is dropped when zero.
                val totalSeconds = floor(timeMS / 1000.toDouble()).toInt()
                val seconds = totalSeconds % 60
                val minutes = totalSeconds % 3600 / 60
                val hours = totalSeconds / 3600
                return if (hours > 0) String.format(
                    "%02d:%02d:%02d",
                    hours,
                    minutes,
                    seconds
                ) else String.format(
                    "%02d:%02d",
                    minutes,
                    seconds
                )
            }
        }
    }
}
