package app.ixdarex.ui.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One item drawn by a StickerView or an ImageSticker. Its content is drawn in its own box
 * (0,0)-(getWidth,getHeight), which matrix places, scales and rotates in the view. The flips mirror
 * the content about the box centre, so they do not move the box.
 */
public abstract class Sticker {

    Matrix matrix = new Matrix();
    boolean flippedHorizontally;
    boolean flippedVertically;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in the sticker's own box. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally || flippedVertically) {
            canvas.scale(flippedHorizontally ? -1f : 1f, flippedVertically ? -1f : 1f,
                    getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Centres the box in a view of viewWidth x viewHeight, scaled down if needed so that it fits
     * within fraction of the view's width and height.
     */
    public void place(int viewWidth, int viewHeight, float fraction) {
        float width = getWidth();
        float height = getHeight();
        float scale = 1f;
        if (width > 0 && height > 0) {
            scale = Math.min(1f, Math.min(viewWidth * fraction / width, viewHeight * fraction / height));
        }
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
    }

    /** Draws the outline of the transformed box. */
    public void drawBorder(Canvas canvas, Paint paint) {
        float[] c = getMappedCorners();
        Path path = new Path();
        path.moveTo(c[0], c[1]);
        path.lineTo(c[2], c[3]);
        path.lineTo(c[6], c[7]);
        path.lineTo(c[4], c[5]);
        path.close();
        canvas.drawPath(path, paint);
    }

    /** The box corners in view coordinates: top-left, top-right, bottom-left, bottom-right (x, y pairs). */
    public float[] getMappedCorners() {
        float[] points = new float[]{0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /** The box centre in view coordinates. */
    float[] getMappedCenter() {
        float[] point = new float[]{getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /** True when the view point (x, y) lies inside the transformed box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
