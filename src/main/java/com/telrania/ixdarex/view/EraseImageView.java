package com.telrania.ixdarex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that drags its bitmap with one finger and pinch-zooms it with two. The bitmap is
 * first fitted and centred in the view. bitmapMatrix maps bitmap pixels to view pixels, so for a
 * view point x the bitmap pixel is (x - getTransForm().x) / getCurrentZoom(), and the same for y.
 */
public class EraseImageView extends ImageView {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Zoom limits, relative to the fitted zoom.
     */
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 10.0f;

    public Matrix bitmapMatrix = new Matrix();
    public Bitmap bitmap;
    public float fitZoom = 1.0f;
    public int touchMode = NONE;
    public float lastX, lastY, lastSpan;

    public EraseImageView(Context context) {
        super(context);
        init();
    }

    public EraseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EraseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        resetView();
    }

    /**
     * Fits and centres the bitmap again. Before a bitmap or a size is known this does nothing;
     * the fit then happens when they come.
     */
    public void resetView() {
        touchMode = NONE;
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        fitZoom = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
        bitmapMatrix.reset();
        bitmapMatrix.postScale(fitZoom, fitZoom);
        bitmapMatrix.postTranslate((viewWidth - bitmap.getWidth() * fitZoom) / 2, (viewHeight - bitmap.getHeight() * fitZoom) / 2);
        applyMatrix();
    }

    /**
     * Where the bitmap's top-left corner is in the view.
     */
    public PointF getTransForm() {
        float[] values = new float[9];
        bitmapMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X] + getPaddingLeft(), values[Matrix.MTRANS_Y] + getPaddingTop());
    }

    /**
     * View pixels per bitmap pixel.
     */
    public float getCurrentZoom() {
        float[] values = new float[9];
        bitmapMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * ImageView draws the drawable, whose size may be density-scaled, so its matrix first turns
     * drawable units back into bitmap pixels.
     */
    public void applyMatrix() {
        Drawable drawable = getDrawable();
        Matrix matrix = new Matrix();
        if (drawable != null && bitmap != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            matrix.setScale((float) bitmap.getWidth() / drawable.getIntrinsicWidth(), (float) bitmap.getHeight() / drawable.getIntrinsicHeight());
        }
        matrix.postConcat(bitmapMatrix);
        setImageMatrix(matrix);
        invalidate();
    }

    /**
     * The first size fits the bitmap; later changes (the tool panels below showing or hiding) keep
     * the user's zoom and pan, only re-centring by half the change as the layout does.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw <= 0 || oldh <= 0) {
            resetView();
        } else {
            bitmapMatrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
            applyMatrix();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    lastSpan = span(event, -1);
                    lastX = focusX(event, -1);
                    lastY = focusY(event, -1);
                    touchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == ZOOM && event.getPointerCount() >= 2) {
                    float x = focusX(event, -1);
                    float y = focusY(event, -1);
                    float span = span(event, -1);
                    float zoom = getCurrentZoom();
                    if (lastSpan > 0 && span > 0) {
                        float newZoom = Math.max(fitZoom * MIN_ZOOM, Math.min(fitZoom * MAX_ZOOM, zoom * span / lastSpan));
                        bitmapMatrix.postScale(newZoom / zoom, newZoom / zoom, lastX - getPaddingLeft(), lastY - getPaddingTop());
                    }
                    bitmapMatrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    lastSpan = span;
                    applyMatrix();
                } else if (touchMode == DRAG) {
                    bitmapMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    applyMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // One finger stays: it goes on dragging from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                if (event.getPointerCount() > 2) {
                    lastSpan = span(event, event.getActionIndex());
                    lastX = focusX(event, event.getActionIndex());
                    lastY = focusY(event, event.getActionIndex());
                } else {
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    touchMode = DRAG;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The first two fingers other than skipIndex.
     */
    public static int[] twoPointers(MotionEvent event, int skipIndex) {
        int[] pointers = new int[2];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != skipIndex) {
                pointers[count++] = i;
            }
        }
        return pointers;
    }

    public static float focusX(MotionEvent event, int skipIndex) {
        int[] p = twoPointers(event, skipIndex);
        return (event.getX(p[0]) + event.getX(p[1])) / 2;
    }

    public static float focusY(MotionEvent event, int skipIndex) {
        int[] p = twoPointers(event, skipIndex);
        return (event.getY(p[0]) + event.getY(p[1])) / 2;
    }

    public static float span(MotionEvent event, int skipIndex) {
        int[] p = twoPointers(event, skipIndex);
        return (float) Math.hypot(event.getX(p[0]) - event.getX(p[1]), event.getY(p[0]) - event.getY(p[1]));
    }
}
