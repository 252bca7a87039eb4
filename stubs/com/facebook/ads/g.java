// Stand-in for Facebook Audience Network's banner size (shrunk name g): c is the 50-dp-high
// banner.
package com.facebook.ads;

public final class g {
    public static final g c = new g();

    private g() {
    }
}
