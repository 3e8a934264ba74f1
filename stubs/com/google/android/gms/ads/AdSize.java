// Stand-in for Google Mobile Ads' AdSize (play-services-ads is not served).
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Width and height are dropped.
     */
    public AdSize(int width, int height) {
    }
}
