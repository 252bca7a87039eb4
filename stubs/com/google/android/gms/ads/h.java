// Stand-in for Google Mobile Ads' interstitial ad (shrunk name h). Ads are not rebuilt: every load
// answers its listener with error code 3 (no fill), posted to the main thread, and nothing is
// ever shown. InterstitialAd is the same ad under its full name.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    private String adUnitId;
    private a_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads an ad. The listener is read when the answer runs, so one set after this call still
     * gets it.
     */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            a_2 current = listener;
            if (current != null) {
                current.a(3);
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Whether an ad is loaded and can be shown: never.
     */
    public boolean a() {
        return false;
    }

    /**
     * Shows the loaded ad; there never is one.
     */
    public void b() {
    }
}
