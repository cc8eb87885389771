// Stand-in for Google Mobile Ads' AdListener: ad services are not rebuilt here; no ad ever fills.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
