// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: no ad is ever loaded or shown.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
