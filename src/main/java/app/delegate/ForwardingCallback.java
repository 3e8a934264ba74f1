package app.delegate;

import androidx.annotation.Nullable;

import j1.k_2;

/**
 * Forwards each lifecycle callback to the delegate; when the delegate is null, every callback does
 * nothing.
 */
public final class ForwardingCallback extends BaseCallback {

    @Nullable
    private final k_2 delegate;

    public ForwardingCallback(@Nullable k_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onStart() {
        if (delegate != null) {
            delegate.a();
        }
    }

    @Override
    public final void onStop() {
        if (delegate != null) {
            delegate.d();
        }
    }

    @Override
    public final void onPause() {
        if (delegate != null) {
            delegate.e();
        }
    }

    @Override
    public final void onResult(ResultWrapper result) {
        if (delegate != null) {
            // Only the value inside the result wrapper is passed on, not the wrapper itself.
            delegate.c(result.getValue());
        }
    }

    @Override
    public final void onCreate() {
        if (delegate != null) {
            delegate.b();
        }
    }
}
