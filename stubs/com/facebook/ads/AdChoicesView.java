// Stand-in for Facebook Audience Network's AdChoicesView: the ad-options view of a native ad. No ad
// loads here, so it is a plain, empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    /**
     * Ignores the ad and layout it is given; the real view shows the ad's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, NativeAdLayout layout) {
        super(context);
    }
}
