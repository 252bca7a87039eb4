// Stand-in for Facebook Audience Network's native banner ad (shrunk name v): a native ad that is
// shown as a banner, loaded and answered as NativeAd is ("No fill", posted to the main thread).
package com.facebook.ads;

import android.content.Context;

public class v extends NativeAd {

    public v(Context context, String placementId) {
        super(context, placementId);
    }
}
