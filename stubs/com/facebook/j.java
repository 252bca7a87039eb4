// Stand-in for the Facebook SDK's start-up class (shrunk name j): a(Context) has nothing to start
// here, since no Facebook service is rebuilt.
package com.facebook;

import android.content.Context;

public class j {

    public static void a(Context context) {
    }
}
