// Stand-in for Google Mobile Ads' AdListener. The stand-in ads only ever call
// onAdFailedToLoad(int), the failure.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The ad was closed.
     */
    public void a() {
    }

    public void b() {
    }

    /**
     * The ad loaded.
     */
    public void c() {
    }

    public void d() {
    }

    /**
     * The ad failed to load, with an error code such as 3 (no fill).
     */
    public void onAdFailedToLoad(int errorCode) {
    }
}
