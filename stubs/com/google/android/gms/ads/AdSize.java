// Stand-in for Google Mobile Ads' AdSize: the banner sizes of d_2 under its full name, so
// AdSize.e is d_2.e.
package com.google.android.gms.ads;

public class AdSize extends d_2 {

    private AdSize() {
    }
}
