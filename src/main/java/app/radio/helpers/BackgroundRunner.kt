package app.radio.helpers

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * Utility for running tasks on a worker [HandlerThread].
 * Falls back to the main thread if necessary.
 */
object BackgroundRunner {

    private fun runRunnable(runnable: Runnable) {
        runnable.run()
    }

    private fun runOnMainThread(runnable: Runnable) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            runRunnableOnMain(runnable)
        }
    }

    private fun runRunnableOnMain(runnable: Runnable) {
        runnable.run()
    }


    /**
     * Executes the given [runnable] on a background [HandlerThread].
     * If a [java.lang.OutOfMemoryError] occurs, it runs the code on the main thread instead.
     */
    fun runInBackground(runnable: Runnable) {
        // A new thread is created per call; its looper quits once the runnable has run.
        val handlerThread = HandlerThread("Thread" + System.currentTimeMillis())

        try {
            handlerThread.start()

            // looper is only available after start, so the handler must be created after start.
            val handler = Handler(handlerThread.looper)
            handler.post {
                runRunnable(runnable)
                handlerThread.quitSafely()
            }
        } catch (e: OutOfMemoryError) {
            // Device is low on memory run on main thread.
            runOnMainThread(runnable)
        }
    }
}
