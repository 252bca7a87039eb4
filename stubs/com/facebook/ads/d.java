// Stand-in for Facebook Audience Network's banner listener (shrunk name d). The stand-in banner h
// only ever calls a(ad, error).
package com.facebook.ads;

public interface d {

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
}
