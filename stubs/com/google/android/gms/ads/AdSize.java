// Stand-in for Google Mobile Ads' AdSize: the banner sizes e and g the app asks for.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize e = new AdSize();
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
