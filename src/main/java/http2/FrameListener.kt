/*
 * Defines callbacks for incoming frames, each keyed by stream id, and a shared no-op listener.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

interface FrameListener {
    fun rstStream(streamId: Int, errorCode: ErrorCode)

    /**
     * An implementation is handed byteCount bytes waiting in source, and must consume them.
     */
    fun data(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean

    fun synStream(streamId: Int, requestHeaders: List<Header>): Boolean

    fun headers(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

    companion object {
        /**
         * Listener that skips incoming data and accepts all headers.
         */
        @JvmField
        val NoOp: FrameListener = NoOpFrameListener()

        /**
         * The listener is stateless, so the single NoOp instance can be shared.
         */
        private class NoOpFrameListener : FrameListener {
            override fun rstStream(streamId: Int, errorCode: ErrorCode) = Unit
            // Skips exactly byteCount bytes, so the data is consumed without being read, and then
            // returns true.
            override fun data(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean = true.also {
                source.skip(byteCount.toLong())
            }

            override fun synStream(streamId: Int, requestHeaders: List<Header>) = true
            override fun headers(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean = true
        }

    }
}
