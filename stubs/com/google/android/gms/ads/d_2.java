// Stand-in for Google Mobile Ads' banner size (shrunk name d_2): the sizes e and g the app asks
// for. AdSize gives the same sizes under its full name.
package com.google.android.gms.ads;

public class d_2 {
    public static final d_2 e = new d_2();
    public static final d_2 g = new d_2();

    d_2() {
    }
}
