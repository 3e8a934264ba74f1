package app.analytics

import android.os.Bundle

/**
 * Collects an event's parameters into the Bundle that FirebaseAnalytics.logEvent takes.
 */
class AnalyticsParamsBuilder {
    private val bundle = Bundle()

    fun put(key: String, value: String) {
        bundle.putString(key, value)
    }

    /**
     * Returns the builder's own Bundle, not a copy, so a later put changes it.
     */
    fun build(): Bundle = bundle
}
