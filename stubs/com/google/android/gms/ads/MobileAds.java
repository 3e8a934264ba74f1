// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads), which the
// registry does not serve in a form that resolves. Nothing is initialised; no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /**
     * The configuration is dropped.
     */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
