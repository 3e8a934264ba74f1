package app.rpc;

import android.os.Bundle;

/**
 * Two-way request whose result is the reply's nested "data" bundle.
 */
final class BundleRequest extends RadioDaoBase {

    @Override
    final boolean isOneWay() {
        return false;
    }

    @Override
    final void handleResponse(Bundle response) {
        Bundle data = response.getBundle("data");
        // A missing "data" entry completes with an empty bundle, so handlers never receive null.
        this.complete(data != null ? data : Bundle.EMPTY);
    }

    // The second argument is always passed to the base class as 1.
    BundleRequest(int what, int arg1, Bundle data) {
        super(what, 1, data);
    }
}
