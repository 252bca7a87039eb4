/*
 * Adds an x, y pair to a DrawableSticker, kept apart from its matrix; StickerView stores each
 * icon's centre there for tap tests.
 */
package com.velronex.PhotoEditor.stickerView;

import android.graphics.drawable.Drawable;

public class PositionedDrawableSticker extends DrawableSticker {

    private float x;

    private float y;

    public PositionedDrawableSticker(Drawable drawable) {
        super(drawable);
    }

     public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
