// 
package com.google.android.ump;

/** A consent form; none is ever shown here. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
