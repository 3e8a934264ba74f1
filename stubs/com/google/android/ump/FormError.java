// Stand-in for the consent SDK's FormError (com.google.android.ump is not served). The stand-in
// never reports one, but the app's callbacks take it.
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
