package app.ixdarex.ui.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * Moves, scales and rotates one sticker by touch. Each step starts again from the sticker's matrix
 * at the start of the gesture: a drag moves it by the finger's offset; a pinch scales and rotates
 * it about the two fingers' first midpoint as their distance and angle change; a turn (a corner
 * handle dragged) does the same about the sticker's centre with the finger's distance and angle
 * from it. A scale never makes the sticker's longer side smaller than minSize.
 */
public class StickerGesture {

    public final float minSize;
    public Sticker sticker;
    public final Matrix downMatrix = new Matrix();
    public float pivotX;
    public float pivotY;
    public float downDistance;
    public float downRotation;

    public StickerGesture(float minSize) {
        this.minSize = minSize;
    }

    public void startDrag(Sticker sticker) {
        this.sticker = sticker;
        downMatrix.set(sticker.matrix);
    }

    /** Sets the sticker to its start matrix moved by (dx, dy). */
    public void drag(float dx, float dy) {
        sticker.matrix.set(downMatrix);
        sticker.matrix.postTranslate(dx, dy);
    }

    public void startPinch(Sticker sticker, MotionEvent event) {
        startDrag(sticker);
        pivotX = (event.getX(0) + event.getX(1)) / 2f;
        pivotY = (event.getY(0) + event.getY(1)) / 2f;
        downDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        downRotation = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /** False, leaving the sticker as it is, when the fingers started at one point. */
    public boolean pinch(MotionEvent event) {
        return zoomAndRotate(distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
    }

    /** Starts a turn by the point (x, y), where the handle was grabbed. */
    public void startTurn(Sticker sticker, float x, float y) {
        startDrag(sticker);
        float[] center = sticker.getMappedCenter();
        pivotX = center[0];
        pivotY = center[1];
        downDistance = distance(pivotX, pivotY, x, y);
        downRotation = angle(pivotX, pivotY, x, y);
    }

    public void turn(float x, float y) {
        zoomAndRotate(distance(pivotX, pivotY, x, y), angle(pivotX, pivotY, x, y));
    }

    /** Sets the sticker to its start matrix scaled and rotated about the pivot. */
    public boolean zoomAndRotate(float distance, float rotation) {
        if (downDistance <= 0) {
            return false;
        }
        float scale = distance / downDistance;
        float[] values = new float[9];
        downMatrix.getValues(values);
        float size = Math.max(sticker.getWidth(), sticker.getHeight())
                * (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        if (size > 0 && size * scale < minSize) {
            scale = minSize / size;
        }
        sticker.matrix.set(downMatrix);
        sticker.matrix.postScale(scale, scale, pivotX, pivotY);
        sticker.matrix.postRotate(rotation - downRotation, pivotX, pivotY);
        return true;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
