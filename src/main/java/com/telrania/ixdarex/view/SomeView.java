package com.telrania.ixdarex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telrania.ixdarex.CropActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bitmap fitted to the view and lets the user trace an outline on it with one finger.
 * The outline's points are kept in the static points list in the bitmap's own pixels, so
 * CropActivity can cut the full-size bitmap with them. Lifting the finger closes the outline and
 * sets CropActivity.isDrawn; a new touch starts a new outline.
 */
public class SomeView extends ImageView {
    /**
     * Fewer points than this make no area, so no outline is reported.
     */
    private static final int MIN_POINTS = 3;

    public static List<Point> points = new ArrayList<>();
    public Bitmap bitmap;
    public Paint outlinePaint;
    public Path outlinePath;
    public boolean drawing = false;

    public SomeView(Context context) {
        super(context);
        init();
    }

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setScaleType(ScaleType.FIT_CENTER);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(5);
        outlinePaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0));
        outlinePaint.setShadowLayer(2, 0, 0, Color.BLACK);
        outlinePath = new Path();
    }

    /**
     * A new bitmap drops the outline traced on the old one.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        reset();
    }

    /**
     * Drops the outline.
     */
    public void reset() {
        points.clear();
        outlinePath.reset();
        drawing = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(outlinePath, outlinePaint);
    }

    /**
     * The bitmap pixel under a view point, kept inside the bitmap.
     */
    public Point toBitmapPoint(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        // The drawable may be density-scaled, so its size is turned back into bitmap pixels.
        float ratioX = (float) bitmap.getWidth() / getDrawable().getIntrinsicWidth();
        float ratioY = (float) bitmap.getHeight() / getDrawable().getIntrinsicHeight();
        int px = (int) Math.max(0, Math.min(bitmap.getWidth() - 1, point[0] * ratioX));
        int py = (int) Math.max(0, Math.min(bitmap.getHeight() - 1, point[1] * ratioY));
        return new Point(px, py);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getDrawable() == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                outlinePath.reset();
                CropActivity.isDrawn = false;
                outlinePath.moveTo(x, y);
                points.add(toBitmapPoint(x, y));
                drawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    outlinePath.lineTo(x, y);
                    points.add(toBitmapPoint(x, y));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    outlinePath.lineTo(x, y);
                    points.add(toBitmapPoint(x, y));
                    if (points.size() >= MIN_POINTS) {
                        outlinePath.close();
                        CropActivity.isDrawn = true;
                    } else {
                        points.clear();
                        outlinePath.reset();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }
}
