/*
 * Lazily creates one shared FirebaseAnalytics instance with double-checked locking and exposes it
 * as an extension property on AppContext.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

import app.context.AppContext
import app.context.app

/**
 * Volatile lets the unlocked null check see a write made by another thread.
 */
@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()

val AppContext.analytics: FirebaseAnalytics
    get() {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = FirebaseAnalytics.getInstance(AppContext.app.applicationContext)
                }
            }
        }
        return instance!!
    }
