/*
 * Draws a list of Sticker objects over the ImageView content and lets the user move, pinch-zoom,
 * rotate, flip and delete the selected one. On ACTION_DOWN, onTouchEvent picks an ActionMode,
 * first by testing the three icons and otherwise by taking the topmost sticker under the finger,
 * and copies that sticker's matrix into downMatrix. Each ACTION_MOVE rebuilds the matrix from
 * downMatrix plus the whole gesture since the down event, so errors do not pile up. onDraw paints
 * every sticker, then an outline and icons at the selection's mapped corners, and records each
 * icon's centre for the next touch to test against.
 */
package com.velronex.PhotoEditor.stickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.h.h;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velronex.photo_editor.R;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends ImageView {

    /**
     * The tap tests use iconRadius + iconExtraRadius, 40 by default, while the drawn circle uses
     * only iconRadius.
     */
    private float iconRadius = 30;

    private float iconExtraRadius = 10;

    private float downX;

    private float downY;

    private float oldDistance = 1f;

    private float oldRotation = 0f;

    private boolean locked;

    private ActionMode mode = ActionMode.NONE;

    private PointF midPoint;

    /**
     * Drawn in list order, so the last entry is on top.
     */
    private List<com.velronex.PhotoEditor.stickerView.Sticker> stickers = new ArrayList<>();

    /**
     * The selected sticker. When it is null, no frame is drawn and drag or zoom does nothing.
     */
    private com.velronex.PhotoEditor.stickerView.Sticker handlingSticker;

    private PositionedDrawableSticker deleteIcon;

    private PositionedDrawableSticker resizeIcon;

    private PositionedDrawableSticker flipIcon;

    private Matrix moveMatrix;

    /**
     * The selected sticker's matrix as it was when the gesture began; every move starts from it.
     */
    private Matrix downMatrix;

    private Matrix tempMatrix;

    private Paint paint = new Paint();

    private RectF stickerRect;

    public StickerView(final Context context) {
        this(context, null);
    }

    public StickerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

         paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setAlpha(160);
         moveMatrix = new Matrix();
        downMatrix = new Matrix();
        tempMatrix = new Matrix();
         stickerRect = new RectF();

        deleteIcon = new PositionedDrawableSticker(
                android.support.v4.a.a_2.a(getContext(), R.mipmap.icon_delete));

        resizeIcon = new PositionedDrawableSticker(
                android.support.v4.a.a_2.a(getContext(), R.mipmap.icon_resize));

        flipIcon = new PositionedDrawableSticker(
                android.support.v4.a.a_2.a(getContext(), R.mipmap.icon_flip));
    }

    /**
     * Angle in degrees, between -180 and 180, of the vector from (x2, y2) to (x1, y1). The touch
     * code uses only differences between two such angles.
     */
    private float calculateRotation(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return  (float) Math.toDegrees(Math.atan2(y, x));
    }


    private Sticker findHandlingSticker() {
        // Walks from the end so that, where stickers overlap, the one drawn last wins.
        for (int i = stickers.size() - 1; i >= 0; i --) {
            if (isInSticker(stickers.get(i), downX, downY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private void handleGesture(MotionEvent event) {

        switch (mode) {
            case DRAG:
                // Applies the full offset since the down point, so a finger 30 px right and 10 px
                // down always gives downMatrix shifted by exactly (30, 10).
                if (handlingSticker != null) {
                    tempMatrix.set(downMatrix);
                    tempMatrix.postTranslate(event.getX() - downX, event.getY() - downY);

                    handlingSticker.getMatrix().set(tempMatrix);

                }
                break;
            case ZOOM_WITH_TWO_FINGER:
                if (handlingSticker != null) {
                    float newDistance = calculateSpacing(event);
                    float newRotation = calculateRotationOfFingers(event);


                    // Both scale and rotation pivot on the midpoint recorded at
                    // ACTION_POINTER_DOWN. Fingers 100 px apart then and 150 px apart now give a
                    // scale of 1.5.
                    tempMatrix.set(downMatrix);
                    tempMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                    tempMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                     handlingSticker.getMatrix().set(tempMatrix);
                }
                break;
            case ZOOM_WITH_ICON:
                if (handlingSticker != null) {
                    // midPoint is the sticker's mapped centre from ACTION_DOWN. A finger 80 px
                    // from it then and 120 px now scales by 1.5, and circling the centre rotates
                    // by the same angle.
                    float newDistance = calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
                    float newRotation = calculateRotation(midPoint.x, midPoint.y, event.getX(), event.getY());
                    tempMatrix.set(downMatrix);
                    tempMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                    tempMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                     handlingSticker.getMatrix().set(tempMatrix);
                }
                break;
        }
    }

    /**
     * Compares squared distances. With the default radii, a centre at (100, 100) and a touch at
     * (124, 132) give 576 + 1024 = 1600, exactly 40 squared, which counts as a hit.
     */
    private boolean isInResizeIcon(float extraRadius) {
        float x = resizeIcon.getX() - downX;
        float y = resizeIcon.getY() - downY;
        return x * x + y * y <= (iconRadius + extraRadius) * (iconRadius + extraRadius);
    }


    /**
     * Uses the axis-aligned box around the mapped rectangle, so for a rotated sticker a tap in a
     * corner gap outside the drawn shape still selects it.
     */
    private boolean isInSticker(Sticker sticker, float downX, float downY) {
        RectF bound = sticker.getMappedBounds();
        return bound.contains(downX, downY);
    }

    private float calculateDistance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    private PointF getStickerCenter() {
        return handlingSticker == null ? new PointF() : handlingSticker.getMappedCenter();
    }

    private PointF getMidPoint(MotionEvent event) {

        if (event == null || event.getPointerCount() < 2)  {
            return new PointF();
        }

        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;

        return new PointF(x, y);

    }

    /**
     * Discards the earlier transform and centres the sticker, scaled so its matching side is half
     * the view's shorter side. For a 1080 by 1920 view and a 200 by 100 sticker, the offset is
     * (440, 910) and the factor 5.4 is halved to 2.7 about (540, 960). That leaves the sticker 540
     * px wide and centred.
     */
    private void transformSticker(Sticker sticker) {
        if (sticker == null) {
            Log.e("StickerView", "transformSticker: the bitmapSticker is null or the bitmapSticker bitmap is null");
            return;
        }

        if (moveMatrix != null) {
            moveMatrix.reset();
        }

        int width = getWidth();
        int height = getHeight();
        int stickerWidth = sticker.getWidth();
        int stickerHeight = sticker.getHeight();


        // The division is done in integers before conversion, so (1080 - 201) / 2 gives 439.
        float offsetX = (width - stickerWidth) / 2;
        float offsetY = (height - stickerHeight) / 2;

        float scaleFactor;

        moveMatrix.postTranslate(offsetX, offsetY);

        if (width < height) {
            scaleFactor = (float) width / stickerWidth;
        } else {
            scaleFactor = (float) height / stickerHeight;
        }


        moveMatrix.postScale(scaleFactor / 2f, scaleFactor / 2f, width / 2, height / 2);

        sticker.getMatrix().reset();
        sticker.getMatrix().set(moveMatrix);

        invalidate();
    }

    private boolean isInDeleteIcon(float extraRadius) {
        float x = deleteIcon.getX() - downX;
        float y = deleteIcon.getY() - downY;
        return x * x + y * y <= (iconRadius + extraRadius) * (iconRadius + extraRadius);
    }


    /**
     * Angle of the line from pointer 1 to pointer 0, or 0 with fewer than two pointers.
     */
    private float calculateRotationOfFingers(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    private boolean isInFlipIcon(float extraRadius) {
        float x = flipIcon.getX() - downX;
        float y = flipIcon.getY() - downY;
        return x * x + y * y <= (iconRadius + extraRadius) * (iconRadius + extraRadius);
    }

    public float[] getStickerPoints(com.velronex.PhotoEditor.stickerView.Sticker sticker) {
        return sticker == null ? new float[8] : sticker.getMappedVertices();
    }
    public float getIconExtraRadius() {
        return iconExtraRadius;
    }


    public float getIconRadius() {
        return iconRadius;
    }



    @Override
     protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < stickers.size(); i ++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                sticker.draw(canvas);
            }
        }

        // The frame is hidden while locked, and locked touches never reach the icon tests.
        if (handlingSticker != null && !locked) {
            float[] point = getStickerPoints(handlingSticker);

            float x1 = point[0];
            float y1 = point[1];
            float x2 = point[2];
            float y2 = point[3];
            float x3 = point[4];
            float y3 =  point[5];
            float x4 =  point[6];
            float y4 =  point[7];

            canvas.drawLine(x1, y1, x2, y2, paint);
            canvas.drawLine(x1, y1, x3, y3, paint);
            canvas.drawLine(x2, y2, x4, y4, paint);
            canvas.drawLine(x4, y4, x3, y3, paint);

            // For an unrotated sticker, x3 - x4 is negative and the y difference is 0, so rotation
            // is 180 degrees.
            float rotation = calculateRotation(x3, y3, x4, y4);

            canvas.drawCircle(x1, y1, iconRadius, paint);
            // Delete sits on point 0, flip on point 1 and resize on point 3. Each icon is rotated
            // about its own centre and then moved so that centre lands on its corner.
            deleteIcon.setX(x1);
            deleteIcon.setY(y1);
            deleteIcon.getMatrix().reset();
            deleteIcon.getMatrix().postRotate(rotation, deleteIcon.getWidth() / 2, deleteIcon.getHeight() / 2);
            deleteIcon.getMatrix().postTranslate(x1 - deleteIcon.getWidth() / 2, y1 - deleteIcon.getHeight() / 2);
            deleteIcon.draw(canvas);

            canvas.drawCircle(x4, y4, iconRadius, paint);
            resizeIcon.setX(x4);
            resizeIcon.setY(y4);
            resizeIcon.getMatrix().reset();
            resizeIcon.getMatrix().postRotate(45 + rotation, resizeIcon.getWidth() / 2, resizeIcon.getHeight() / 2);
            resizeIcon.getMatrix().postTranslate(x4 - resizeIcon.getWidth() / 2, y4 - resizeIcon.getHeight() / 2);
            resizeIcon.draw(canvas);

            canvas.drawCircle(x2, y2, iconRadius, paint);
            flipIcon.setX(x2);
            flipIcon.setY(y2);
            flipIcon.getMatrix().reset();
            flipIcon.getMatrix().postRotate(rotation, deleteIcon.getWidth() / 2, deleteIcon.getHeight() / 2);
            flipIcon.getMatrix().postTranslate(x2 - flipIcon.getWidth() / 2, y2 - flipIcon.getHeight() / 2);
            flipIcon.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            stickerRect.left = left;
            stickerRect.top = top;
            stickerRect.right = right;
            stickerRect.bottom = bottom;
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        for (int i = 0; i < stickers.size(); i ++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                transformSticker(sticker);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }

        // handle touch event
        switch (h.a(event)) {
            case MotionEvent.ACTION_DOWN:
                // DRAG is the default, and an icon hit overrides it. Icons are tested before
                // stickers, so tapping an icon keeps the current selection even if another sticker
                // lies beneath it.
                mode = ActionMode.DRAG;
                downX = event.getX();
                downY = event.getY();
                // The icon tests use centres from the last drawn frame and ignore whether a
                // sticker is selected. A tap where a hidden icon last was can therefore set DELETE
                // or FLIP_HORIZONTAL, and the null checks on ACTION_UP then do nothing.
                if (isInDeleteIcon(iconExtraRadius)) {
                    mode = ActionMode.DELETE;

                } else if (isInFlipIcon(iconExtraRadius)) {
                    mode = ActionMode.FLIP_HORIZONTAL;

                } else if (isInResizeIcon(iconExtraRadius) && handlingSticker != null) {
                    mode = ActionMode.ZOOM_WITH_ICON;

                    midPoint = getStickerCenter();
                    oldDistance = calculateDistance(midPoint.x, midPoint.y, downX, downY);
                    oldRotation = calculateRotation(midPoint.x, midPoint.y, downX, downY);

                } else {
                    // A tap on empty space yields null and clears the selection.
                    handlingSticker = findHandlingSticker();
                }

                if (handlingSticker != null) {
                    downMatrix.set(handlingSticker.getMatrix());
                }
                invalidate();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Baselines always refresh. Zoom starts only if the second pointer lands inside
                // the selection and the first touch was not on the delete icon. It starts from the
                // sticker's matrix as it stands, so an earlier drag is kept.
                oldDistance = calculateSpacing(event);
                oldRotation = calculateRotationOfFingers(event);
                midPoint = getMidPoint(event);
                if (handlingSticker != null && isInSticker(handlingSticker, event.getX(1), event.getY(1)) && !isInDeleteIcon(iconExtraRadius)) {
                    mode = ActionMode.ZOOM_WITH_TWO_FINGER;
                    downMatrix.set(handlingSticker.getMatrix());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                handleGesture(event);
                invalidate();
                break;

            // NONE matches no case in handleGesture, so moves are ignored until a new down or
            // pointer-down event.
            case MotionEvent.ACTION_POINTER_UP:
                mode = ActionMode.NONE;

                break;

            case MotionEvent.ACTION_UP:
                // Delete and flip act on release, and only when the press started on their icon.
                if (mode == ActionMode.DELETE  && handlingSticker != null) {
                    stickers.remove(handlingSticker);
                    handlingSticker.release();
                    handlingSticker = null;
                    invalidate();

                }
                if (mode == ActionMode.FLIP_HORIZONTAL  && handlingSticker != null) {
                    // preScale mirrors in the sticker's own coordinates about its local centre, so
                    // it flips along its own axis without moving. Toggling flipped keeps the
                    // corners from getVertices in visual order.
                    handlingSticker.getMatrix().preScale(-1, 1, handlingSticker.getCenterPoint().x, handlingSticker.getCenterPoint().y);

                    handlingSticker.setFlipped(!handlingSticker.isFlipped());
                    invalidate();
                }
                mode = ActionMode.NONE;
                break;
        }

        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }

    /**
     * Only pointers 0 and 1 count; the result is 0 with fewer than two.
     */
    private float calculateSpacing(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float)Math.sqrt(x * x + y * y);
    }

    public void setIconExtraRadius(float iconExtraRadius) {
        this.iconExtraRadius = iconExtraRadius;
    }

    public void setIconRadius(float iconRadius) {
        this.iconRadius = iconRadius;
        invalidate();
    }


    /**
     * Nothing is redrawn here, so the frame stays on screen until the next invalidate.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }


    private enum ActionMode {
        NONE, DRAG, ZOOM_WITH_TWO_FINGER, ZOOM_WITH_ICON, DELETE, FLIP_HORIZONTAL
    }
}
