// Stand-in for Facebook Audience Network's interstitial ad (shrunk name m). Ads are not rebuilt:
// every load answers its listener with a "No fill" error, posted to the main thread, and nothing
// is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class m implements Ad {
    private o listener;

    public m(Context context, String placementId) {
    }

    public void a(o listener) {
        this.listener = listener;
    }

    /**
     * Loads the ad. The listener is read when the answer runs, so one set after this call still
     * gets it.
     */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            o current = listener;
            if (current != null) {
                current.a(this, new AdError("No fill"));
            }
        });
    }

    /**
     * Whether an ad is loaded and can be shown: never.
     */
    public boolean b() {
        return false;
    }

    /**
     * Shows the loaded ad; there never is one.
     */
    public void c() {
    }
}
