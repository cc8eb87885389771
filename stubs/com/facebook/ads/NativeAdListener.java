// Stand-in for Facebook Audience Network's NativeAdListener: ad services are not rebuilt here; no ad ever fills.
package com.facebook.ads;

public interface NativeAdListener {
    void onAdClicked(Ad ad);

    void onMediaDownloaded(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onLoggingImpression(Ad ad);
}
