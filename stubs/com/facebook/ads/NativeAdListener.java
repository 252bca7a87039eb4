// Stand-in for Facebook Audience Network's NativeAdListener. The stand-in ads NativeAd and v only
// ever call a(ad, error).
package com.facebook.ads;

public interface NativeAdListener {

    /**
     * The ad loaded.
     */
    void a(Ad ad);

    /**
     * The ad failed to load.
     */
    void a(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
