// Stand-in for Facebook Audience Network's NativeAd. Ads are not rebuilt: every load answers its
// listener with a "No fill" error, posted to the main thread, so no ad data ever arrives and
// nothing is shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void a(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the ad. The listener is read when the answer runs, so one set after this call still
     * gets it.
     */
    public void h() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdListener current = listener;
            if (current != null) {
                current.a(this, new AdError("No fill"));
            }
        });
    }

    /**
     * Unregisters the views given to a(View, MediaView, AdIconView, List); none are kept.
     */
    public void u() {
    }

    /**
     * The headline; null, as no ad has loaded.
     */
    public String n() {
        return null;
    }

    /**
     * The body text; null, as no ad has loaded.
     */
    public String o() {
        return null;
    }

    /**
     * The social context; null, as no ad has loaded.
     */
    public String q() {
        return null;
    }

    /**
     * Whether the ad has a call to action; false, as no ad has loaded.
     */
    public boolean k() {
        return false;
    }

    /**
     * The call-to-action text; null, as no ad has loaded.
     */
    public String p() {
        return null;
    }

    /**
     * The sponsored label; null, as no ad has loaded.
     */
    public String r() {
        return null;
    }

    /**
     * Registers the ad's views for clicks. With no ad loaded there is nothing to show in them.
     */
    public void a(View adView, MediaView media, AdIconView icon, List<View> clickableViews) {
    }
}
