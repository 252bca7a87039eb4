// Stand-in for the Android support library's LinearLayoutManager: tells a RecyclerView to lay its
// items out in a scrolling row or column, optionally in reverse order.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Only records orientation and reversal; the real class extends RecyclerView.LayoutManager and
 * does the layout itself.
 */
public class LinearLayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    final int orientation;
    final boolean reverse;

    public LinearLayoutManager(Context context, int orientation, boolean reverse) {
        this.orientation = orientation;
        this.reverse = reverse;
    }
}
