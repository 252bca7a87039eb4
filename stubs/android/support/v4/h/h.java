// Stand-in for the Android support library's MotionEventCompat (shrunk name h): a(MotionEvent)
// gives the masked action.
package android.support.v4.h;

import android.view.MotionEvent;

public class h {

    public static int a(MotionEvent event) {
        return event.getActionMasked();
    }
}
