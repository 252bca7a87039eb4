// Stand-in for Facebook Audience Network's NativeAd: the native ad r under its full name. It
// takes a NativeAdListener, which is a t.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends r {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
