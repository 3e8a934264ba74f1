package app.logging

import android.util.Log

abstract class AppLogger {

    // Forwards every call to all registered trees.
    companion object LogTreeDispatcher : LogTree() {
        private val trees = ArrayList<LogTree>()

        /**
         * Volatile makes each dispatch see the most recently assigned array without locking.
         */
        @Volatile
        private var treeArray: Array<LogTree> = arrayOf()

        /** Adds a tree that receives every later call. */
        fun plant(tree: LogTree) = synchronized(trees) {
            trees.add(tree)
            treeArray = trees.toTypedArray()
        }

        /**
         * The array is read once per call, so replacing it mid-dispatch does not affect a dispatch
         * already in progress.
         */
        override fun logVerbose(message: String?, vararg args: Any?) =
            treeArray.forEach { it.logVerbose(message, *args) }

        override fun logDebug(message: String?, vararg args: Any?) =
            treeArray.forEach { it.logDebug(message, *args) }

        override fun logError(t: Throwable?, message: String?, vararg args: Any?) =
            treeArray.forEach { it.logError(t, message, *args) }

        override fun logInfo(message: String?, vararg args: Any?) =
            treeArray.forEach { it.logInfo(message, *args) }
    }

    /**
     * Subclasses implement the four levels, and args are format arguments for message.
     */
    abstract class LogTree {
        private val tag = ThreadLocal<String>()

        /**
         * Log a verbose message with optional format args.
         */
        abstract fun logVerbose(message: String?, vararg args: Any?)

        /**
         * Log a debug message with optional format args.
         */
        abstract fun logDebug(message: String?, vararg args: Any?)

        /**
         * Log an exception and an associated message with optional format args.
         */
        abstract fun logError(t: Throwable?, message: String?, vararg args: Any?)

        /**
         * Log an info message with optional format args.
         */
        abstract fun logInfo(message: String?, vararg args: Any?)
    }

    /** Writes each message to the platform log under one tag. */
    class LogcatTree(private val tag: String) : LogTree() {
        private fun format(message: String?, args: Array<out Any?>) =
            if (args.isEmpty()) message.orEmpty() else String.format(message.orEmpty(), *args)

        override fun logVerbose(message: String?, vararg args: Any?) {
            Log.v(tag, format(message, args))
        }

        override fun logDebug(message: String?, vararg args: Any?) {
            Log.d(tag, format(message, args))
        }

        override fun logError(t: Throwable?, message: String?, vararg args: Any?) {
            Log.e(tag, format(message, args), t)
        }

        override fun logInfo(message: String?, vararg args: Any?) {
            Log.i(tag, format(message, args))
        }
    }
}
