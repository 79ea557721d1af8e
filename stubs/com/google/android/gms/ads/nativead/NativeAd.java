// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: no ad is ever loaded or shown.
package com.google.android.gms.ads.nativead;

/** A native ad. No instance is ever made, as no native ad is delivered. */
public abstract class NativeAd {
    /** Frees the ad once its screen is gone. */
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
