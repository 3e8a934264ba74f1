package app.coroutines2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import p8.k_2;

public abstract class CoroutineStarter {
    public static final <T> void startCoroutineCancellable(@NonNull final Function2<? super T, ? super Continuation<? super Unit>, ?> function2, T t, @NonNull final Continuation<? super Unit> completion, @Nullable final Function1<? super Throwable, Unit> onCancellation) {
        try {
            // Creates the coroutine, routes it through its dispatcher, and starts it by resuming
            // with Unit.
            k_2.b(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, t, completion)), Result.constructor_impl(Unit.INSTANCE), onCancellation);
        } catch (final Throwable e) {
            // A startup failure is delivered to completion, then rethrown to the caller.
            resumeWithException(completion, e);
        }
    }

    // Default-argument bridge: when bit 4 of the mask is set, no cancellation handler is passed.
    public static void startCoroutineCancellable$default(Function2 function2, Object t, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        // For example, a mask of 4 or 5 drops the handler, while a mask of 0 or 8 passes it
        // through.
        startCoroutineCancellable(function2, t, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    private static final void resumeWithException(@NonNull Continuation<?> continuation, Throwable th) {
        try {
            Result.Companion companion = Result.Companion;
            // The failure is delivered first. If resumeWith itself throws, that throwable replaces
            // th.
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
            // Caught just below and passed through rethrow, so a checked throwable leaves without
            // a throws clause.
            throw th;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void resumeWithUnit(@NonNull Continuation<? super Unit> continuation, @NonNull Continuation<?> failureContinuation) {
        try {
            // A failure while resuming is reported to failureContinuation, not to continuation.
            k_2.c(IntrinsicsKt.intercepted(continuation), Result.constructor_impl(Unit.INSTANCE), null, 2, null);
        } catch (final Throwable e) {
            resumeWithException(failureContinuation, e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the same throwable is thrown. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
