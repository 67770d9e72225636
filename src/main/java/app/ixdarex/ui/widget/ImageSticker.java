package app.ixdarex.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrania.prettify.R;

import app.ixdarex.ui.sticker.BitmapSticker;
import app.ixdarex.ui.sticker.StickerGesture;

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

    public BitmapSticker sticker = new BitmapSticker(null);
    public boolean placed;
    public boolean inEdit;
    public OperationListener operationListener;

    public Paint framePaint;
    public Drawable deleteIcon;
    public Drawable resizeIcon;
    public float iconRadius;
    public StickerGesture gesture;

    public int mode = MODE_NONE;
    public float downX;
    public float downY;

    public ImageSticker(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.icon_delete);
        resizeIcon = ContextCompat.getDrawable(context, R.drawable.icon_resize);
        iconRadius = 14 * density;
        gesture = new StickerGesture(24 * density);
    }

    /** Shows bitmap, centred and at most half the view's size, once the view has a size. */
    public void setImageBitmap(Bitmap bitmap) {
        sticker.bitmap = bitmap;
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

    public void place() {
        if (placed || sticker.bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        sticker.place(getWidth(), getHeight(), 0.5f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sticker.bitmap == null || sticker.bitmap.isRecycled()) {
            return;
        }
        place();
        sticker.draw(canvas);
        if (inEdit) {
            sticker.drawBorder(canvas, framePaint);
            float[] c = sticker.getMappedCorners();
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, resizeIcon, c[6], c[7]);
        }
    }

    public void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        if (icon == null) {
            return;
        }
        icon.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
        icon.draw(canvas);
    }

    public boolean onIcon(float iconX, float iconY, float x, float y) {
        return StickerGesture.distance(iconX, iconY, x, y) <= iconRadius;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sticker.bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = sticker.getMappedCorners();
                downX = x;
                downY = y;
                if (inEdit && onIcon(c[0], c[1], x, y)) {
                    mode = MODE_DELETE;
                } else if (inEdit && onIcon(c[6], c[7], x, y)) {
                    mode = MODE_RESIZE;
                    gesture.startTurn(sticker, x, y);
                } else if (sticker.contains(x, y)) {
                    mode = MODE_DRAG;
                    gesture.startDrag(sticker);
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
                    gesture.startPinch(sticker, event);
                    mode = MODE_ZOOM;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    gesture.drag(x - downX, y - downY);
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    gesture.pinch(event);
                    invalidate();
                } else if (mode == MODE_RESIZE) {
                    gesture.turn(x, y);
                    invalidate();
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
                    float[] corners = sticker.getMappedCorners();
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
}
