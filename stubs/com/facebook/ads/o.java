// Stand-in for Facebook Audience Network's interstitial listener (shrunk name o). The stand-in
// interstitial m only ever calls a(ad, error).
package com.facebook.ads;

public interface o {

    /**
     * The ad loaded.
     */
    void a(a_2 ad);

    /**
     * The ad failed to load.
     */
    void a(a_2 ad, c_2 error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    /**
     * The ad was dismissed.
     */
    void e(a_2 ad);
}
