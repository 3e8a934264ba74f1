package app.context

import android.content.Context

/**
 * The application context for code that has no other way to reach it (analytics). The Application
 * sets [context] when it starts, before anything is logged.
 */
object AppContext {
    @Volatile
    lateinit var context: Context
}

/**
 * Reading it before context is set throws UninitializedPropertyAccessException.
 */
val AppContext.app: Context
    get() = context
