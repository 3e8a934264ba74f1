package app.logging

abstract class AppLogger {

    // Forwards every call to all registered trees.
    companion object LogTreeDispatcher : LogTree() {
        private val trees = ArrayList<LogTree>()

        /**
         * Volatile makes each dispatch see the most recently assigned array without locking.
         */
        @Volatile
        private var treeArray: Array<LogTree> = arrayOf()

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
}
