// Stand-in for the Facebook SDK's app-events logger (shrunk name g): a(Context) would report the
// app's activation; no event is sent anywhere here.
package com.facebook.appevents;

import android.content.Context;

public class g {

    public static void a(Context context) {
    }
}
