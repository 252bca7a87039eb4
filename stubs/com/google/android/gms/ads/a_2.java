// Stand-in for Google Mobile Ads' ad listener (shrunk name a_2). The stand-in ads only ever call
// a(int), the failure. AdListener is the same listener under its full name.
package com.google.android.gms.ads;

public abstract class a_2 {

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
    public void a(int errorCode) {
    }
}
