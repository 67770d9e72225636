package com.telrania.ixdarex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints colour over the sticker bitmap by touch. The bitmap is fitted and centred in the view;
 * strokes are kept in bitmap pixels and drawn over it with SRC_ATOP, so paint lands only on the
 * sticker's own pixels and tints them, letting their shading show through. In single colour mode
 * every stroke shows the current brush colour; in multi colour mode each stroke keeps the colour
 * it was drawn with. Strokes can be undone and redone; a new stroke clears the redo list. A brush
 * ring follows the finger until it is hidden.
 */
public class KtStickerPaintView extends View {
    /**
     * Alpha of the paint laid over the sticker.
     */
    private static final int PAINT_ALPHA = 130;

    public Bitmap bitmap;
    public Matrix bitmapMatrix = new Matrix();
    public List<Stroke> strokes = new ArrayList<>();
    public List<Stroke> redoStrokes = new ArrayList<>();
    public Stroke currentStroke;
    public int brushColor = Color.BLACK;
    public boolean multiColorMode = false;
    public boolean brushVisible = true;
    public float brushSize;
    public float brushX, brushY;
    public boolean hasBrushPosition = false;
    public Paint strokePaint;
    public Paint brushPaint;
    public Paint bitmapPaint;

    public KtStickerPaintView(Context context) {
        super(context);
        init();
    }

    public KtStickerPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KtStickerPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        brushSize = 20 * getResources().getDisplayMetrics().density;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3);
        brushPaint.setColor(Color.WHITE);
        brushPaint.setShadowLayer(2, 0, 0, Color.BLACK);

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        strokes.clear();
        redoStrokes.clear();
        requestLayout();
        fitBitmap();
        invalidate();
    }

    public void setBrushColor(int color) {
        brushColor = color;
        invalidate();
    }

    public void setMultiColorMode(boolean multiColorMode) {
        this.multiColorMode = multiColorMode;
        invalidate();
    }

    public void setBrushVisibility(boolean visible) {
        brushVisible = visible;
        invalidate();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!redoStrokes.isEmpty()) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            invalidate();
        }
    }

    public void fitBitmap() {
        bitmapMatrix.reset();
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        bitmapMatrix.postScale(scale, scale);
        bitmapMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    /**
     * Wrapping its content, the view takes the bitmap's size (smaller, keeping the aspect ratio,
     * if that does not fit), so a snapshot of the view is the painted sticker itself.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? bitmap.getWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? bitmap.getHeight() : MeasureSpec.getSize(heightMeasureSpec);
        float scale = Math.min(1.0f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        setMeasuredDimension(resolveSize(Math.round(bitmap.getWidth() * scale), widthMeasureSpec),
                resolveSize(Math.round(bitmap.getHeight() * scale), heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBitmap();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // The layer lets SRC_ATOP see only the sticker, not what lies behind the view.
            int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.concat(bitmapMatrix);
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            for (Stroke stroke : strokes) {
                drawStroke(canvas, stroke);
            }
            if (currentStroke != null) {
                drawStroke(canvas, currentStroke);
            }
            canvas.restoreToCount(count);
        }
        if (brushVisible && hasBrushPosition) {
            canvas.drawCircle(brushX, brushY, brushSize / 2, brushPaint);
        }
    }

    public void drawStroke(Canvas canvas, Stroke stroke) {
        strokePaint.setColor(multiColorMode ? stroke.color : brushColor);
        strokePaint.setAlpha(PAINT_ALPHA);
        strokePaint.setStrokeWidth(stroke.width);
        canvas.drawPath(stroke.path, strokePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        brushX = event.getX();
        brushY = event.getY();
        hasBrushPosition = true;
        // Strokes are kept in bitmap pixels.
        Matrix inverse = new Matrix();
        bitmapMatrix.invert(inverse);
        float[] point = {brushX, brushY};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Stroke();
                currentStroke.color = brushColor;
                currentStroke.width = inverse.mapRadius(brushSize);
                currentStroke.path.moveTo(point[0], point[1]);
                // A tap leaves a dot.
                currentStroke.path.lineTo(point[0] + 0.1f, point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(point[0], point[1]);
                    strokes.add(currentStroke);
                    redoStrokes.clear();
                    currentStroke = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                currentStroke = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * One finger stroke in bitmap pixels, with the colour and width it was drawn with.
     */
    public static class Stroke {
        public final Path path = new Path();
        public int color;
        public float width;
    }
}
