// Stand-in for Facebook Audience Network's interstitial listener (shrunk name o). The stand-in
// interstitial m only ever calls a(ad, error).
package com.facebook.ads;

public interface o {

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

    /**
     * The ad was dismissed.
     */
    void e(Ad ad);
}
