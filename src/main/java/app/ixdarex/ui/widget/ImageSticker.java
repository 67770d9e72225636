package app.ixdarex.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrania.prettify.R;

/**
 * One image sticker that fills its parent and draws its bitmap through a matrix. One finger drags
 * it, two fingers scale and rotate it. While in edit it shows a frame with a delete handle at the
 * top-left corner, which calls onDelete, and a resize handle at the bottom-right corner, which
 * scales and rotates it about its centre. A touch on the bitmap brings the sticker to the front
 * and reports onTop and onEdit. A touch that starts outside the bitmap and handles is not taken,
 * so it reaches the views below.
 */
public class ImageSticker extends View {

    /** Reports the sticker's delete handle and touches. */
    public interface OperationListener {
        void onDelete();

        void onTop(ImageSticker sticker);

        void onEdit(ImageSticker sticker);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_RESIZE = 3;
    private static final int MODE_DELETE = 4;

    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;

    private Paint bitmapPaint;
    private Paint framePaint;
    private Drawable deleteIcon;
    private Drawable resizeIcon;
    private float iconRadius;
    private float minSize;

    private int mode = MODE_NONE;
    private Matrix downMatrix = new Matrix();
    private float downX;
    private float downY;
    private float pivotX;
    private float pivotY;
    private float downDistance;
    private float downRotation;

    public ImageSticker(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.icon_delete);
        resizeIcon = ContextCompat.getDrawable(context, R.drawable.icon_resize);
        iconRadius = 14 * density;
        minSize = 24 * density;
    }

    /** Shows bitmap, centred and at most half the view's size, once the view has a size. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    /** Shows or hides the frame and handles. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void place() {
        if (placed || bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float scale = Math.min(1f, Math.min(getWidth() / 2f / width, getHeight() / 2f / height));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** The bitmap corners in view coordinates: top-left, top-right, bottom-left, bottom-right. */
    private float[] getCorners() {
        float[] points = new float[]{0, 0, bitmap.getWidth(), 0, 0, bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        place();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = getCorners();
            Path path = new Path();
            path.moveTo(c[0], c[1]);
            path.lineTo(c[2], c[3]);
            path.lineTo(c[6], c[7]);
            path.lineTo(c[4], c[5]);
            path.close();
            canvas.drawPath(path, framePaint);
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, resizeIcon, c[6], c[7]);
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        if (icon == null) {
            return;
        }
        icon.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
        icon.draw(canvas);
    }

    private boolean onIcon(float iconX, float iconY, float x, float y) {
        return distance(iconX, iconY, x, y) <= iconRadius;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = getCorners();
                downX = x;
                downY = y;
                downMatrix.set(matrix);
                if (inEdit && onIcon(c[0], c[1], x, y)) {
                    mode = MODE_DELETE;
                } else if (inEdit && onIcon(c[6], c[7], x, y)) {
                    mode = MODE_RESIZE;
                    float[] center = new float[]{bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(center);
                    pivotX = center[0];
                    pivotY = center[1];
                    downDistance = distance(pivotX, pivotY, x, y);
                    downRotation = angle(pivotX, pivotY, x, y);
                } else if (onBitmap(x, y)) {
                    mode = MODE_DRAG;
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onTop(this);
                        operationListener.onEdit(this);
                    }
                } else {
                    mode = MODE_NONE;
                    return false;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == MODE_DRAG && event.getPointerCount() >= 2) {
                    pivotX = (event.getX(0) + event.getX(1)) / 2f;
                    pivotY = (event.getY(0) + event.getY(1)) / 2f;
                    downDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downRotation = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(matrix);
                    mode = MODE_ZOOM;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.set(downMatrix);
                    matrix.postTranslate(x - downX, y - downY);
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    zoomAndRotate(distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                } else if (mode == MODE_RESIZE) {
                    zoomAndRotate(distance(pivotX, pivotY, x, y), angle(pivotX, pivotY, x, y));
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The zoom ends with the second finger; the rest of the gesture does nothing.
                if (mode == MODE_ZOOM) {
                    mode = MODE_NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_DELETE) {
                    float[] corners = getCorners();
                    if (onIcon(corners[0], corners[1], x, y) && operationListener != null) {
                        operationListener.onDelete();
                    }
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        return true;
    }

    /** Sets the matrix to the down matrix scaled and rotated about the pivot. */
    private void zoomAndRotate(float distance, float rotation) {
        if (downDistance <= 0) {
            return;
        }
        float scale = distance / downDistance;
        float[] values = new float[9];
        downMatrix.getValues(values);
        float size = Math.max(bitmap.getWidth(), bitmap.getHeight())
                * (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        if (size > 0 && size * scale < minSize) {
            scale = minSize / size;
        }
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, pivotX, pivotY);
        matrix.postRotate(rotation - downRotation, pivotX, pivotY);
        invalidate();
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
