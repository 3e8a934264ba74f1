// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The real package is served,
// but its tree (measurement, installations, datatransport) needs a configured FirebaseApp and uploads
// on its own schedule, so it cannot be kept offline under test. Events are dropped here.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike the real SDK, event names and parameters go unchecked.
     */
    public void logEvent(String name, Bundle params) {
    }
}
