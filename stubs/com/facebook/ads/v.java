// Stand-in for Facebook Audience Network's native banner ad (shrunk name v). Ads are not rebuilt:
// every load answers its listener with a "No fill" error, posted to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class v implements Ad {
    private t listener;

    public v(Context context, String placementId) {
    }

    public void a(t listener) {
        this.listener = listener;
    }

    /**
     * Loads the ad. The listener is read when the answer runs, so one set after this call still
     * gets it.
     */
    public void h() {
        new Handler(Looper.getMainLooper()).post(() -> {
            t current = listener;
            if (current != null) {
                current.a(this, new AdError("No fill"));
            }
        });
    }
}
