// Stand-in for Google Mobile Ads' banner view (shrunk name e_2). Ads are not rebuilt: every load
// answers its listener with error code 3 (no fill), posted to the main thread, and the view stays
// empty. AdView is the same view under its full name.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class e_2 extends View {
    private d_2 adSize;
    private String adUnitId;
    private a_2 adListener;

    public e_2(Context context) {
        super(context);
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(a_2 adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads an ad. The listener is read when the answer runs, so one set after this call still
     * gets it.
     */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            a_2 current = adListener;
            if (current != null) {
                current.a(3);
            }
        });
    }
}
