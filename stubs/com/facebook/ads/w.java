// Stand-in for Facebook Audience Network's native banner view maker (shrunk name w): a(Context, v,
// w.a_2) gives the view of a native banner ad. No ad loads here, so it is a plain, empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class w {

    /**
     * The height of the native banner view.
     */
    public enum a_2 {
        HEIGHT_50
    }

    public static View a(Context context, v ad, a_2 type) {
        return new View(context);
    }
}
