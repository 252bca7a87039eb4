/*
 * Base for anything StickerView can place. Subclasses supply the size and the drawing, and this
 * class maps the local rectangle through matrix to give on-screen corners, bounds and centre.
 * matrix starts null here, so a subclass must assign it before any mapped method is called.
 */
package com.velronex.PhotoEditor.stickerView;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class Sticker {

    protected Matrix matrix;

    protected boolean flipped;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public void release() {
     }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }


    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * When flipped, the left and right corners swap. After StickerView's mirroring preScale, point
     * 0 then still lands on the visual top-left, so the outline and icons keep their corners.
     */
    public float[] getVertices() {
        return !flipped ? new float[]{
                0, 0,
                getWidth(), 0,
                0, getHeight(),
                getWidth(), getHeight()
        } : new float[] {
                getWidth(), 0,
                0, 0,
                getWidth(), getHeight(),
                0, getHeight()
        };
    }

    public float[] getMappedVertices() {
        float[] dst = new float[8];
        getMatrix().mapPoints(dst, getVertices());
        return dst;
    }

    public float[] getMappedPoints(float[] src) {
        float[] dst = new float[src.length];
        getMatrix().mapPoints(dst, src);
        return dst;
    }


    public RectF getBounds() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    public RectF getMappedBounds() {
        RectF rect = new RectF();
        getMatrix().mapRect(rect, getBounds());
        return rect;
    }

    public PointF getCenterPoint() {
        // Integer division: a 101 by 51 sticker gives (50, 25).
        return new PointF(getWidth() / 2, getHeight() / 2);
    }


    public PointF getMappedCenter() {
        PointF point = getCenterPoint();
        float[] pointValues = getMappedPoints(new float[]{point.x, point.y});
        return new PointF(pointValues[0], pointValues[1]);
    }
 }
