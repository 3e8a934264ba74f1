package app.rpc;

import android.os.Bundle;

/**
 * Request that expects no payload, only an acknowledgement flag in the reply.
 */
final class OneWayRequest extends RadioDaoBase {

    @Override
    final boolean isOneWay() {
        return true;
    }

    @Override
    final void handleResponse(Bundle response) {
        // A reply without "ack", or with it false, is treated as a failure rather than success.
        if (response.getBoolean("ack", false)) {
            this.complete(null);
        } else {
            this.fail(new InvalidResponseException(4, "Invalid response to one way request", null));
        }

    }

    OneWayRequest(int what, int length, Bundle data) {
        super(what, length, data);
    }
}
