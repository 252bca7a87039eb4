/*
 * A sticker image centred in a RelativeLayout. It follows the finger once a touch moves past the
 * system touch slop, and it reports a click only for a touch that never became a drag. Position is
 * kept as translation, not layout margins, so the CENTER_IN_PARENT rule stays and a drag is an
 * offset from the centre. The three fields carry state from ACTION_DOWN to the later events of the
 * same gesture.
 */
package com.velronex.PhotoEditor.overlay;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * A sticker over the photo. It shows the loading image of its display options; a drag moves it,
 * and a tap without a drag reaches its click listener.
 */
public class OverlayView extends ImageView {
    /**
     * This is the finger's raw position minus the view's translation at ACTION_DOWN. A later raw
     * position minus this value gives the translation that keeps the grabbed point under the
     * finger.
     */
    private float downX;
    private float downY;
    private boolean dragged;

    public OverlayView(Context context, DisplayImageOptions displayOptions, String name) {
        super(context);
        setContentDescription(name);
        // The constructor draws only the loading placeholder from the options; it loads no other
        // image.
        setImageDrawable(displayOptions.getImageOnLoading(context.getResources()));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    /**
     * 0 to 1 sets the alpha; larger values, such as the 255 given on creation, mean fully opaque.
     */
    public void setOpacity(float opacity) {
        setAlpha(Math.min(opacity, 1.0F));
    }

    public void setColor(int color) {
        // MULTIPLY tints by the colour: white areas take the colour exactly, black stays black,
        // and pixels keep their transparency.
        setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - getTranslationX();
                downY = event.getRawY() - getTranslationY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - downX;
                float y = event.getRawY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Example: slop is 8 and translation is 0, with the finger down at raw x 100. A
                // move to 105 gives x 5, which is not past 8, so nothing moves. A move to 110
                // gives x 10, so dragged becomes true and every later move follows, however small.
                if (dragged || Math.abs(x - getTranslationX()) > slop || Math.abs(y - getTranslationY()) > slop) {
                    dragged = true;
                    setTranslationX(x);
                    setTranslationY(y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
        }
        // Returning true for every action keeps the gesture with this view, so the MOVE and UP
        // events after DOWN still arrive.
        return true;
    }
}
