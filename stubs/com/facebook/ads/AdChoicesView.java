// Stand-in for Facebook Audience Network's AdChoicesView: the ad-options view e under its full
// name.
package com.facebook.ads;

import android.content.Context;

public class AdChoicesView extends e {

    public AdChoicesView(Context context, NativeAd nativeAd, NativeAdLayout layout) {
        super(context, nativeAd, layout);
    }
}
