/*
 * Checked exception built from a message and a cause, constructible only within its package.
 */
package app.rpc;

public final class InvalidResponseException extends Exception {
    InvalidResponseException(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
