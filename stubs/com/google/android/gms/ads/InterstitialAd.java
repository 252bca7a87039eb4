// Stand-in for Google Mobile Ads' InterstitialAd: the interstitial h under its full name, whose
// loads likewise fail with error code 3 (no fill). a() (loaded) is inherited and is always false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends h {

    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public void setAdListener(AdListener listener) {
        a(listener);
    }

    public void show() {
        b();
    }
}
