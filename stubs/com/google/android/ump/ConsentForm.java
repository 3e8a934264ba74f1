// Stand-in for the consent SDK's ConsentForm (com.google.android.ump is not served); only its
// dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
