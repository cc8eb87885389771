// Stand-in for Google Mobile Ads' formats.NativeAd: ad services are not rebuilt here; no ad ever fills.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public static abstract class Image {
        public abstract Drawable getDrawable();
    }
}
