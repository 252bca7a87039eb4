// Stand-in for Facebook Audience Network's AdChoices view (shrunk name e): the ad-options view of
// a native ad. No ad loads here, so it is a plain, empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class e extends View {

    public e(Context context, r nativeAd, NativeAdLayout layout) {
        super(context);
    }
}
