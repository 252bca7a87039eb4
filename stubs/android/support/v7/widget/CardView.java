// Stand-in for the Android support library's CardView: the root of the native-ad card layout,
// here a plain frame.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No rounded corners, elevation or card attributes, unlike the real CardView.
 */
public class CardView extends FrameLayout {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
