// Stand-in for Facebook Audience Network's NativeAdListener: the listener t with the full-name
// types Ad and AdError. Calls through t's methods reach these, since every ad of these stand-ins
// is an Ad and every error they report is an AdError.
package com.facebook.ads;

public interface NativeAdListener extends t {

    void a(Ad ad);

    void a(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    @Override
    default void a(a_2 ad) {
        a((Ad) ad);
    }

    @Override
    default void a(a_2 ad, c_2 error) {
        a((Ad) ad, (AdError) error);
    }

    @Override
    default void b(a_2 ad) {
        b((Ad) ad);
    }

    @Override
    default void c(a_2 ad) {
        c((Ad) ad);
    }

    @Override
    default void d(a_2 ad) {
        d((Ad) ad);
    }
}
