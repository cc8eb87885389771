// Stand-in for Google Mobile Ads' VideoOptions: ad services are not rebuilt here; no ad ever fills.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
