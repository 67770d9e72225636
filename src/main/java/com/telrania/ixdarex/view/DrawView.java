package com.telrania.ixdarex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger paint whose strokes are filled with the pattern bitmap instead of a colour: the pattern
 * is laid from the view's top-left corner (tiled if smaller), so a pattern the size of the view
 * puts each of its pixels back at the same place. Finished strokes are kept in drawnBitmap.
 */
public class DrawView extends View {
    public Paint paint;
    public Path path;
    public Bitmap drawnBitmap;
    public Canvas drawnCanvas;
    public float brushSize;
    public float lastX, lastY;

    public DrawView(Context context) {
        super(context);
        init();
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        path = new Path();
        brushSize = 30 * getResources().getDisplayMetrics().density;
        paint = newPaint();
    }

    public Paint newPaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(brushSize);
        return p;
    }

    /**
     * Strokes drawn from now on show this bitmap. The paint starts over fully opaque; setAlpha
     * lowers it afterwards.
     */
    public void setPattern(Bitmap pattern) {
        paint = newPaint();
        if (pattern != null) {
            paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            paint.setColor(Color.TRANSPARENT);
        }
    }

    /**
     * Alpha (0..255) of the pattern paint, not of the view.
     */
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * Removes every stroke.
     */
    public void clear() {
        path.reset();
        if (drawnBitmap != null) {
            drawnBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawnCanvas = new Canvas(bitmap);
        // Strokes made before a resize are kept where they were.
        if (drawnBitmap != null) {
            drawnCanvas.drawBitmap(drawnBitmap, 0, 0, null);
        }
        drawnBitmap = bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawnBitmap != null) {
            canvas.drawBitmap(drawnBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                // A tap leaves a dot.
                path.lineTo(x + 0.1f, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // The whole stroke goes down at once, so its own overlaps do not add up alpha.
                if (drawnCanvas != null) {
                    drawnCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                path.reset();
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }
}
