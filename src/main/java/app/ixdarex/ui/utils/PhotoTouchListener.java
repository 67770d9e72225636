package app.ixdarex.ui.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and pinch-zooms it with two, through the view's
 * translation and scale. Finger positions are taken in the parent's coordinates, so the view's
 * own movement does not feed back into the gesture. The callback is told when a finger goes down.
 */
public class PhotoTouchListener implements View.OnTouchListener {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 8.0f;

    public final TouchCallback callback;
    public float lastFocusX, lastFocusY, lastSpan;
    public boolean pinching;

    public PhotoTouchListener(TouchCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (callback != null) {
                    callback.onPhotoTouched();
                }
                startGesture(view, event, -1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startGesture(view, event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger is still in this event, so it is left out.
                startGesture(view, event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                float[] points = parentPoints(view, event, -1);
                float focusX = points.length > 2 ? (points[0] + points[2]) / 2 : points[0];
                float focusY = points.length > 2 ? (points[1] + points[3]) / 2 : points[1];
                float scale = view.getScaleX();
                float newScale = scale;
                if (pinching && points.length > 2 && lastSpan > 0) {
                    float span = span(points);
                    newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * span / lastSpan));
                    lastSpan = span;
                }
                // Keeps the view point that was under the last focus under the new focus.
                float originX = view.getLeft() + view.getPivotX();
                float originY = view.getTop() + view.getPivotY();
                float ratio = newScale / scale;
                view.setTranslationX(focusX - originX - ratio * (lastFocusX - originX - view.getTranslationX()));
                view.setTranslationY(focusY - originY - ratio * (lastFocusY - originY - view.getTranslationY()));
                view.setScaleX(newScale);
                view.setScaleY(newScale);
                lastFocusX = focusX;
                lastFocusY = focusY;
                break;
            default:
                break;
        }
        return true;
    }

    public void startGesture(View view, MotionEvent event, int skipIndex) {
        float[] points = parentPoints(view, event, skipIndex);
        if (points.length == 0) {
            return;
        }
        pinching = points.length > 2;
        lastFocusX = pinching ? (points[0] + points[2]) / 2 : points[0];
        lastFocusY = pinching ? (points[1] + points[3]) / 2 : points[1];
        lastSpan = pinching ? span(points) : 0;
    }

    public static float span(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    /**
     * The first two fingers (leaving out skipIndex) in the parent's coordinates: x0, y0[, x1, y1].
     */
    public static float[] parentPoints(View view, MotionEvent event, int skipIndex) {
        float[] points = new float[4];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i == skipIndex) {
                continue;
            }
            points[count * 2] = event.getX(i);
            points[count * 2 + 1] = event.getY(i);
            count++;
        }
        float[] result = new float[count * 2];
        System.arraycopy(points, 0, result, 0, count * 2);
        view.getMatrix().mapPoints(result);
        for (int i = 0; i < result.length; i += 2) {
            result[i] += view.getLeft();
            result[i + 1] += view.getTop();
        }
        return result;
    }
}
