// Stand-in for the Facebook SDK's AppEventsLogger: a(Context) would report the app's activation;
// no event is sent anywhere here.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void a(Context context) {
    }
}
