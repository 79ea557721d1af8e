// Stand-in for the User Messaging Platform, the ad service's consent SDK, which is not rebuilt here: consent is always given and no form is shown.
package com.google.android.ump;

/** Why a consent update or form failed. */
public class FormError {
    private final int mErrorCode;
    private final String mMessage;

    public FormError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
