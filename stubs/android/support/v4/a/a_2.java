// Stand-in for the Android support library's ContextCompat (shrunk name a_2): a(Context, int)
// gives the Drawable of a resource id.
package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {

    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
