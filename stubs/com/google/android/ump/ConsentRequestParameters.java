// Stand-in for the User Messaging Platform, the ad service's consent SDK, which is not rebuilt here: consent is always given and no form is shown.
package com.google.android.ump;

/** What a consent update asks for; this stand-in carries nothing. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
