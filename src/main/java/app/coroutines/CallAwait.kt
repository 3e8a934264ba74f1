package app.coroutines

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Enqueues the call and suspends until its response arrives; cancelling the coroutine cancels the call.
 */
suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // A failure after cancellation is dropped, since cancelling the coroutine already
            // ended it.
            if (continuation.isCancelled) return else continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // The Response arrives open; closing its body is left to the caller.
            continuation.resume(response)
        }
    })
    // Coroutine cancellation cancels the enqueued call; an exception from cancel() is swallowed so
    // it cannot escape the handler.
    continuation.invokeOnCancellation {
        try {
            // A cancelled call makes OkHttp report onFailure, which the isCancelled check above
            // drops.
            cancel()
        } catch (ex: Throwable) {
            //Ignore cancel exception
        }
    }
}
