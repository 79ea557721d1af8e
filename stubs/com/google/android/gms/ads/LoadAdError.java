// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: no ad is ever loaded or shown.
package com.google.android.gms.ads;

/** A failed ad load, the only outcome this stand-in reports. */
public class LoadAdError extends AdError {
    /** The code the SDK gives when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
