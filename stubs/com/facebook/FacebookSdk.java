// Stand-in for the Facebook SDK's FacebookSdk: a(Context) is its start-up call, which has nothing
// to start here, since no Facebook service is rebuilt.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void a(Context context) {
    }
}
