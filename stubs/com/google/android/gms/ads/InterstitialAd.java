// Stand-in for Google Mobile Ads' InterstitialAd. Ads are not rebuilt: every load answers its
// listener with error code 3 (no fill), posted to the main thread, and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads an ad. The listener is read when the answer runs, so one set after this call still
     * gets it.
     */
    public void loadAd(AdRequest request) {
        // This runs even when no unit id has been set; the real InterstitialAd throws
        // IllegalStateException in that case.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener;
            if (current != null) {
                current.onAdFailedToLoad(3);
            }
        });
    }

    public void setAdListener(AdListener listener) {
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
    public void show() {
    }
}
