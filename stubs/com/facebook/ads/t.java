// Stand-in for Facebook Audience Network's native ad listener (shrunk name t). The stand-in ads
// r and v only ever call a(ad, error). NativeAdListener is the same listener with full-name types.
package com.facebook.ads;

public interface t {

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
}
