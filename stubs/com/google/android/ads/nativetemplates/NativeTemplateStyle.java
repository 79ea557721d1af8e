// Stand-in for the native ad templates (com.google.android.ads.nativetemplates) of the ad service, which is not rebuilt here: no native ad ever arrives.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/** How a native ad template is drawn. */
public class NativeTemplateStyle {
    private ColorDrawable mMainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mMainBackgroundColor;
    }

    public static class Builder {
        private final NativeTemplateStyle mStyle = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            mStyle.mMainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return mStyle;
        }
    }
}
