// Stand-in for Facebook Audience Network's banner listener (shrunk name d). The stand-in banner h
// only ever calls a(ad, error).
package com.facebook.ads;

public interface d {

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
}
