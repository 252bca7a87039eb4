/*
 * Draws a Drawable at its intrinsic size through the sticker's matrix, which the constructor
 * starts as identity.
 */
package com.velronex.PhotoEditor.stickerView;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    private Drawable drawable;

    private Rect drawableRect;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
         matrix = new Matrix();
        // The size is read once here, so later changes to the drawable's intrinsic size do not
        // reach drawableRect.
        drawableRect = new Rect(0, 0, getWidth(),getHeight());
     }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep this matrix from affecting anything drawn afterwards.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(drawableRect);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }
 }
