package app.ixdarex.ui.sticker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of stickers, used two ways.
 * <ul>
 * <li>As one bitmap sticker (setBitmap): the view fills its parent and draws the bitmap, which the
 * user moves with one finger and scales and rotates with two. The border shows only while
 * setBorderVisibility(true). A touch that starts outside the bitmap is not taken, so it reaches
 * the views below.</li>
 * <li>As a container (addSticker): it draws its child views and then its stickers over them. The
 * current sticker gets a border and the corner icons set by setIcons. A double tap on a text
 * sticker opens a text dialog whose OK goes to the TextInputListener. Locked hides the border and
 * icons and ignores touches on the stickers.</li>
 * </ul>
 */
public class StickerView extends FrameLayout {

    /** Reports touches on a bitmap sticker. */
    public interface StickerListener {
        void onStickerSelected(StickerView sticker);

        void onStickerMoved(StickerView sticker);

        void onStickerDeleted(StickerView sticker);

        void onStickerDuplicated(StickerView sticker);
    }

    /** Reports selection of a container sticker and text typed for a text sticker. */
    public interface TextInputListener {
        void onStickerSelected(Sticker sticker);

        void onTextEntered(EditText editText, DialogInterface dialog, int which);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_ICON = 3;

    public List<Sticker> stickers = new ArrayList<>();
    /** Stickers added before the view had a size; they are centred once it has one. */
    public List<Sticker> pendingStickers = new ArrayList<>();
    public List<StickerIcon> icons = new ArrayList<>();
    public Sticker currentSticker;
    public BitmapSticker bitmapSticker;
    public int bitmapAlpha = 255;
    public String keyValue = "";
    public boolean locked;
    public boolean constrained;
    public boolean borderVisible = true;
    public StickerListener listener;
    public TextInputListener textInputListener;

    public Paint borderPaint;
    public float iconRadius;
    public int touchSlop;

    public int mode = MODE_NONE;
    public StickerIcon currentIcon;
    public StickerGesture gesture;
    public float downX;
    public float downY;
    public boolean moved;
    public boolean doubleTap;
    public Sticker lastTapSticker;
    public long lastTapTime;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        iconRadius = 14 * density;
        gesture = new StickerGesture(24 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- single bitmap sticker ----

    /**
     * Shows bitmap. The first call creates the sticker, centred in the view; later calls swap the
     * image and keep its place, size, rotation and flip.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmapSticker == null) {
            bitmapSticker = new BitmapSticker(bitmap);
            bitmapSticker.paint.setAlpha(bitmapAlpha);
            addSticker(bitmapSticker);
        } else {
            int oldWidth = bitmapSticker.getWidth();
            int oldHeight = bitmapSticker.getHeight();
            bitmapSticker.bitmap = bitmap;
            bitmapSticker.matrix.preTranslate((oldWidth - bitmapSticker.getWidth()) / 2f,
                    (oldHeight - bitmapSticker.getHeight()) / 2f);
            invalidate();
        }
    }

    public Bitmap getBitmap() {
        return bitmapSticker == null ? null : bitmapSticker.bitmap;
    }

    /** Sets the bitmap's alpha, 0 to 255. */
    public void setBitmapAlpha(int alpha) {
        bitmapAlpha = alpha;
        if (bitmapSticker != null) {
            bitmapSticker.paint.setAlpha(alpha);
        }
        invalidate();
    }

    public int getBitmapAlpha() {
        return bitmapAlpha;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    /** Mirrors the sticker left to right. */
    public void flip() {
        flipCurrentSticker(true);
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    // ---- container ----

    /** Adds sticker on top, centred and scaled down to fit if needed, and makes it current. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            sticker.place(getWidth(), getHeight(), 1f);
        } else {
            pendingStickers.add(sticker);
        }
        currentSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** When constrained, a dragged sticker's centre stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setTextInputListener(TextInputListener textInputListener) {
        this.textInputListener = textInputListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !pendingStickers.isEmpty()) {
            for (Sticker sticker : pendingStickers) {
                sticker.place(w, h, 1f);
            }
            pendingStickers.clear();
            invalidate();
        }
    }

    void removeCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        stickers.remove(currentSticker);
        pendingStickers.remove(currentSticker);
        if (currentSticker == bitmapSticker) {
            bitmapSticker = null;
        }
        currentSticker = null;
        if (listener != null) {
            listener.onStickerDeleted(this);
        }
        invalidate();
    }

    void flipCurrentSticker(boolean horizontal) {
        if (currentSticker == null) {
            return;
        }
        if (horizontal) {
            currentSticker.flippedHorizontally = !currentSticker.flippedHorizontally;
        } else {
            currentSticker.flippedVertically = !currentSticker.flippedVertically;
        }
        invalidate();
    }

    /**
     * Scales and rotates the current sticker about its centre so that the corner grabbed at the
     * down event follows the finger.
     */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker != null) {
            gesture.turn(event.getX(), event.getY());
        }
    }

    // ---- drawing ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked && borderVisible) {
            currentSticker.drawBorder(canvas, borderPaint);
            float[] c = currentSticker.getMappedCorners();
            for (StickerIcon icon : icons) {
                if (icon.drawable == null) {
                    continue;
                }
                float x = c[icon.corner * 2];
                float y = c[icon.corner * 2 + 1];
                icon.drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius),
                        (int) (x + iconRadius), (int) (y + iconRadius));
                icon.drawable.draw(canvas);
            }
        }
    }

    // ---- touch ----

    /** The icon of the current sticker under (x, y), or null. */
    public StickerIcon findIcon(float x, float y) {
        if (currentSticker == null || locked || !borderVisible) {
            return null;
        }
        float[] c = currentSticker.getMappedCorners();
        for (StickerIcon icon : icons) {
            if (icon.corner < 0 || icon.corner > 3) {
                continue;
            }
            if (StickerGesture.distance(c[icon.corner * 2], c[icon.corner * 2 + 1], x, y) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under (x, y), or null. */
    public Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Stickers are drawn over the child views, so a touch on a sticker is taken before the children see it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        return findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = x;
                downY = y;
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    mode = MODE_ICON;
                    gesture.startTurn(currentSticker, x, y);
                } else {
                    Sticker sticker = findSticker(x, y);
                    if (sticker == null) {
                        mode = MODE_NONE;
                        return false;
                    }
                    doubleTap = sticker == lastTapSticker
                            && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
                    currentSticker = sticker;
                    gesture.startDrag(sticker);
                    mode = MODE_DRAG;
                    if (listener != null) {
                        listener.onStickerSelected(this);
                    }
                    if (textInputListener != null) {
                        textInputListener.onStickerSelected(sticker);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == MODE_DRAG && currentSticker != null && event.getPointerCount() >= 2) {
                    gesture.startPinch(currentSticker, event);
                    mode = MODE_ZOOM;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG && currentSticker != null) {
                    if (!moved && StickerGesture.distance(downX, downY, x, y) < touchSlop) {
                        return true;
                    }
                    moved = true;
                    gesture.drag(x - downX, y - downY);
                    if (constrained) {
                        constrainCurrentSticker();
                    }
                    invalidate();
                } else if (mode == MODE_ZOOM && currentSticker != null && event.getPointerCount() >= 2) {
                    if (gesture.pinch(event)) {
                        moved = true;
                        invalidate();
                    }
                } else if (mode == MODE_ICON && currentIcon != null && currentIcon.action != null) {
                    moved = true;
                    currentIcon.action.onActionMove(this, event);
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
                if (mode == MODE_ICON && currentIcon != null && currentIcon.action != null) {
                    currentIcon.action.onActionUp(this, event);
                } else if (mode == MODE_DRAG && !moved) {
                    if (doubleTap && currentSticker instanceof TextSticker) {
                        lastTapSticker = null;
                        showTextInputDialog((TextSticker) currentSticker);
                    } else {
                        lastTapSticker = currentSticker;
                        lastTapTime = event.getEventTime();
                    }
                }
                if (moved && listener != null) {
                    listener.onStickerMoved(this);
                }
                mode = MODE_NONE;
                currentIcon = null;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                currentIcon = null;
                invalidate();
                return true;
        }
        return true;
    }

    /** Moves the current sticker back so its centre lies inside the view. */
    public void constrainCurrentSticker() {
        float[] center = currentSticker.getMappedCenter();
        float dx = 0;
        float dy = 0;
        if (center[0] < 0) {
            dx = -center[0];
        } else if (center[0] > getWidth()) {
            dx = getWidth() - center[0];
        }
        if (center[1] < 0) {
            dy = -center[1];
        } else if (center[1] > getHeight()) {
            dy = getHeight() - center[1];
        }
        currentSticker.matrix.postTranslate(dx, dy);
    }

    /** Asks for new text for sticker; OK hands the EditText to the TextInputListener. */
    public void showTextInputDialog(TextSticker sticker) {
        final EditText editText = new EditText(getContext());
        editText.setText(sticker.text);
        editText.setSelection(editText.getText().length());
        new AlertDialog.Builder(getContext())
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (textInputListener != null) {
                            textInputListener.onTextEntered(editText, dialog, which);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
