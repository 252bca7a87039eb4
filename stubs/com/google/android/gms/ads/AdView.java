// Stand-in for Google Mobile Ads' AdView: the banner view e_2 under its full name.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends e_2 {

    public AdView(Context context) {
        super(context);
    }
}
