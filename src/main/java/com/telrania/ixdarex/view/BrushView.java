package com.telrania.ixdarex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cursor drawn over the erase image. The finger is at (centerX, centerY); the brush acts
 * offset pixels above it, so the brush circle of radius is drawn there, with a line down to a
 * small dot at the finger. In lasso mode the outline traced so far (lassoPath, shifted up by the
 * same offset as the cut) is drawn, with a small ring at its tip; in fill mode only a cross at the
 * finger, where the fill starts. The view never takes touches: they go to the image beneath.
 */
public class BrushView extends View {
    private static final int MODE_LASSO = 3;
    private static final int MODE_FILL = 4;

    public float centerX;
    public float centerY;
    public float radius = 35;
    public int offset;
    public int mode = 1;
    public Path lassoPath;
    public Paint brushPaint;
    public Paint fingerPaint;
    public Paint lassoPaint;

    public BrushView(Context context) {
        super(context);
        init();
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        lassoPath = new Path();

        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setColor(Color.RED);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3);

        fingerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fingerPaint.setColor(Color.RED);
        fingerPaint.setStyle(Paint.Style.FILL);
        fingerPaint.setStrokeWidth(3);

        lassoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lassoPaint.setColor(Color.BLUE);
        lassoPaint.setStyle(Paint.Style.STROKE);
        lassoPaint.setStrokeWidth(4);
    }

    public void setMode(int mode) {
        this.mode = mode;
        lassoPath.reset();
    }

    /**
     * Starts the lasso outline at the finger, moved up by offset like the cut path.
     */
    public void startLasso(float x, float y) {
        lassoPath.reset();
        lassoPath.moveTo(x, y - offset);
        invalidate();
    }

    public void addLassoPoint(float x, float y) {
        lassoPath.lineTo(x, y - offset);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == MODE_FILL) {
            canvas.drawLine(centerX - 20, centerY, centerX + 20, centerY, brushPaint);
            canvas.drawLine(centerX, centerY - 20, centerX, centerY + 20, brushPaint);
            return;
        }
        float brushY = centerY - offset;
        // The lasso follows a single point, so it gets a small ring instead of the brush size.
        float ring = radius;
        if (mode == MODE_LASSO) {
            canvas.drawPath(lassoPath, lassoPaint);
            ring = 8;
        }
        canvas.drawCircle(centerX, brushY, ring, brushPaint);
        if (offset > ring) {
            canvas.drawLine(centerX, brushY + ring, centerX, centerY, brushPaint);
        }
        canvas.drawCircle(centerX, centerY, 6, fingerPaint);
    }
}
