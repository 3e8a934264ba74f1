// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served). Every load made
// through the stand-ins ends with this error, code 3 (no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
