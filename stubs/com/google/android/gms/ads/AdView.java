// Stand-in for Google Mobile Ads' AdView, the banner view. Ads are not rebuilt: every load answers
// its listener with error code 3 (no fill), posted to the main thread, and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads an ad. The listener is read when the answer runs, so one set after this call still
     * gets it.
     */
    public void a(AdRequest request) {
        // This runs even when no size or unit id has been set; the real AdView throws
        // IllegalStateException in that case.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = adListener;
            if (current != null) {
                current.onAdFailedToLoad(3);
            }
        });
    }
}
