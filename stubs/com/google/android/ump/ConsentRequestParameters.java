// 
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
