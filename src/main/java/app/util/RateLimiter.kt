package app.util

import android.os.SystemClock
import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

/**
 * Utility class that decides whether we should fetch some data or not.
 */
class RateLimiter(timeout: Int, timeUnits: TimeUnit) {
    private val timestamps = ArrayMap<Any?, Long>()
    private val intervalMillis: Long

    init {
        // For example, 10 minutes becomes an interval of 600000 ms.
        this.intervalMillis = timeUnits.toMillis(timeout.toLong())
    }

    /**
     * Uptime does not advance during deep sleep, so time spent asleep does not count toward the
     * interval.
     */
    private fun now(): Long = SystemClock.uptimeMillis()

    @Synchronized
    fun reset(key: Any?) {
        // After a reset, the next tryAcquire for this key succeeds at once, for example after a
        // failed fetch.
        timestamps.remove(key)
    }

    @Synchronized
    fun tryAcquire(key: Any?): Boolean {
        val lastFetched = timestamps.get(key)
        val now = now()

        return when {
            lastFetched == null -> {
                // Never fetched it before, let's fetch it.
                timestamps[key] = now
                true
            }
            // The comparison is strict, so a call made exactly one interval later is still
            // refused.
            now - lastFetched > intervalMillis -> {
                // It's been a while since we last refreshed this piece of data. It's time to refresh it.
                timestamps[key] = now
                true
            }
            else -> {
                // We last refreshed this piece of data a short time ago. Let's not refresh it.
                false
            }
        }
    }

}
