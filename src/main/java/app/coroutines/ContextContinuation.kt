package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

// Resumes the wrapped continuation but reports the given context, keeping its stack frame for debugging.
internal class ContextContinuation(
    private val continuation: Continuation<Any>,
    override val context: CoroutineContext
): Continuation<Any> by continuation, CoroutineStackFrame {
    /**
     * Each frame links to the wrapped continuation only when it is itself a stack frame, so the
     * debugger chain stops there otherwise.
     */
    override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    /**
     * Returning null adds no frame of its own to recovered stack traces.
     */
    override fun getStackTraceElement(): StackTraceElement? = null
}
