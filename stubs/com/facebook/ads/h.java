// Stand-in for Facebook Audience Network's banner view (shrunk name h). Ads are not rebuilt: every
// load answers its listener with a "No fill" error, posted to the main thread, and the view stays
// empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class h extends View implements Ad {
    private d listener;

    public h(Context context, String placementId, g size) {
        super(context);
    }

    public void setAdListener(d listener) {
        this.listener = listener;
    }

    /**
     * Loads the ad. The listener is read when the answer runs, so one set after this call still
     * gets it.
     */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            d current = listener;
            if (current != null) {
                current.a(this, new AdError("No fill"));
            }
        });
    }
}
