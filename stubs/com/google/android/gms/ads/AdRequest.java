// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: no ad is ever loaded or shown.
package com.google.android.gms.ads;

/** An ad request; this stand-in carries nothing. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
