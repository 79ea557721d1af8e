// Stand-in for the User Messaging Platform, the ad service's consent SDK, which is not rebuilt here: consent is always given and no form is shown.
package com.google.android.ump;

/** A consent form; none is ever shown here. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
