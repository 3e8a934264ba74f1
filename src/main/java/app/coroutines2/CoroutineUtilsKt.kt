@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines2

import jobs.FailedResult
import jobs.Outcomes
import scopes.ContinuationJob
import scopes.ThreadContextUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

// Runs func on the caller's thread without dispatching and resumes completion with its result
fun <R, T> startCoroutine(func: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val ctx = completion.context
        // Installs the completion's thread-local context for the synchronous start, and the
        // finally restores it whether the block returns, suspends or throws.
        val oldValue = ThreadContextUtils.updateThreadContext(ctx, null)
        try {
            func.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            ThreadContextUtils.restoreThreadContext(ctx, oldValue)
        }
    } catch (e: Throwable) {
        // A throw from the synchronous part goes to the completion as a failure, so callers see
        // errors only through the continuation.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // On suspension the coroutine resumes completion itself later, so it must not be resumed here
    // too.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Returns COROUTINE_SUSPENDED, the unwrapped value, or throws the block's failure.
 */
fun <R, T> awaitBlockResult(
    job: ContinuationJob,
    receiver: R,
    func: suspend R.() -> T
): Any? {
    // A synchronous throw is wrapped as FailedResult so it goes through job.processResult like any
    // other outcome.
    val result = try {
        func.startCoroutineUninterceptedOrReturn(receiver, job)
    } catch (e: Throwable) {
        FailedResult(e)
    }

    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }

    // The job still waits for its children
    val processed = job.processResult(result)
    // PENDING means the job is not done yet, so the caller suspends even though the block itself
    // returned.
    if (processed === Outcomes.PENDING) {
        return COROUTINE_SUSPENDED
    }

    return when (processed) {
        is FailedResult -> {
            throw processed.cause
        }

        else -> Outcomes.unwrap(processed)
    }
}
