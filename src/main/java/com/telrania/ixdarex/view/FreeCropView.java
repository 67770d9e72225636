/*
 * A View that fits a bitmap to the screen area below the action bar, lets the user trace a
 * freehand outline over it, and cuts out the enclosed region with a blurred edge.
 * setOriginalBitmap must be called first: setBitmap scales the image into displayBitmap and
 * baseBitmap and sets offsetX and offsetY, which convert between view and bitmap coordinates.
 * onTouchEvent records touch points in view coordinates and builds the dashed outline, and
 * getBitmap subtracts the offsets when it draws the mask. rotate works from originalBitmap and
 * flip from baseBitmap, while reset, setBlur and crop restore displayBitmap from baseBitmap before
 * using it. Drawing is enabled only after the listener's getState reports 8, and crop stores its
 * result in EraseCropActivity.initialBitmap before calling onCropReady.
 */
package com.telrania.ixdarex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.telrania.ixdarex.EraseCropActivity;

import java.util.ArrayList;
import java.util.List;

public final class FreeCropView extends View {

    public Paint strokePaint;
    /**
     * Outline in view coordinates, drawn over the image; flip, rotate, reset and setBlur clear it.
     */
    public Path cropPath;

    /**
     * Touch points in view coordinates, offsets included; the first comes from ACTION_DOWN.
     */
    public List<Point> points = new ArrayList<>();
    public Bitmap displayBitmap;
    public Bitmap originalBitmap;
    /**
     * Fitted, unmasked image; displayBitmap may hold a blur preview instead, so this is the source
     * for cropping.
     */
    public Bitmap baseBitmap;
    /**
     * Degrees in steps of 90; rotate wraps it to 0 after 360, and flip uses it to pick the mirror
     * axis.
     */
    public int rotation;

    public float blurRadius = 40.0f;
    public Bitmap zoomBitmap;
    public Paint previewPaint;
    public float previewX;
    public float previewY;

    /**
     * Taken from the display metrics in init rather than the view's measured size, and setBitmap
     * fits the image into this area.
     */
    public float viewWidth;
    public float viewHeight;

    public float offsetX;
    public float offsetY;

    public boolean waitingStart = true;
    public boolean canDraw = true;
    /**
     * True from an ACTION_DOWN inside the image until the next ACTION_UP.
     */
    public boolean drawing = false;

    /**
     * Start of the trace; ACTION_UP draws a line back to it to close the outline.
     */
    public float downX;
    public float downY;
    public Context context;
    public CropListener listener;

    public FreeCropView(Context context) {
        super(context);
        init(context);
    }

    public FreeCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreeCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns 0 when the theme does not resolve actionBarSize.
     */
    private int getActionBarHeight() {
        int height = 0;

        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        return height;
    }

    /**
     * Fills the polygon through the points with a blurred paint to make a soft-edged mask, then
     * draws displayBitmap with SRC_IN so pixels are kept only where the mask has alpha. Returns
     * null if anything throws, and a fully transparent bitmap when there are no points.
     */
    private Bitmap getBitmap() {
        try {
            Bitmap bitmap = Bitmap.createBitmap(displayBitmap.getWidth(), displayBitmap.getHeight(), displayBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            Path mPath = new Path();

            for (int i = 0; i < points.size(); i++) {
                if (i == 0) {
                    // Points are shifted by the offsets from view coordinates into bitmap
                    // coordinates.
                    mPath.moveTo(points.get(i).x - offsetX, points.get(i).y - offsetY);
                } else {
                    mPath.lineTo(points.get(i).x - offsetX, points.get(i).y - offsetY);
                }
            }

            // The paint's default fill style closes the path, so the first and last points need
            // not match.
            canvas.drawPath(mPath, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(displayBitmap, 0, 0, paint);

            return bitmap;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void setBitmap(Bitmap bitmap) {
        try {
            // Landscape and square images are fitted to the view width, portrait images to the
            // view height.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                float ratio = viewWidth / (float) bitmap.getWidth();
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), false);
            } else if (bitmap.getHeight() > bitmap.getWidth()) {
                float ratio = viewHeight / (float) bitmap.getHeight();
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), false);
            } else {
                float ratio = viewWidth / (float) bitmap.getWidth();
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), false);
            }

            displayBitmap = bitmap;

            offsetX = (viewWidth - displayBitmap.getWidth()) / 2.0f;
            offsetY = (viewHeight - displayBitmap.getHeight()) / 2.0f;

            if (offsetX < 0 || offsetY < 0) {
                float bitmapWidth = (float) displayBitmap.getWidth();
                float bitmapHeight = (float) displayBitmap.getHeight();

                // When fitting to one side makes the other overflow, both sides shrink by the same
                // proportion. Example: view 1080x1800, image 1500x1600 is first scaled to
                // 1687x1800, giving offsetX -303.5. Then diffX = 1687 - 607 = 1080 and diffY is
                // about 1800 - 647.7 = 1152, which keeps the aspect ratio. The offsets are
                // recomputed as 0 and 324.
                if (offsetX < 0) {
                    float ratio = bitmapWidth / offsetX;
                    float diffX = bitmapWidth - -offsetX * 2;
                    float diffY = bitmapHeight - -(bitmapHeight / ratio) * 2;
                    displayBitmap = Bitmap.createScaledBitmap(displayBitmap, (int) diffX, (int) diffY, false);
                } else if (offsetY < 0) {
                    float ratio = bitmapHeight / offsetY;
                    float diffX = bitmapWidth - -(bitmapWidth / ratio) * 2;
                    float diffY = bitmapHeight - -offsetY * 2;
                    displayBitmap = Bitmap.createScaledBitmap(displayBitmap, (int) diffX, (int) diffY, false);
                }

                offsetX = (viewWidth - displayBitmap.getWidth()) / 2.0f;
                offsetY = (viewHeight - displayBitmap.getHeight()) / 2.0f;
            }

            baseBitmap = displayBitmap;

            invalidate();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the view size used for fitting and the dashed outline paint.
     */
    public final void init(Context context) {
        this.context = context;
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        viewWidth = displayMetrics.widthPixels;
        viewHeight = displayMetrics.heightPixels - getActionBarHeight();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(15);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 20.0f}, 0));

        cropPath = new Path();
        previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * True only when some points exist and at least one pixel of the masked result differs from a
     * blank bitmap of the same size.
     */
    public boolean isCropped() {
        Bitmap bitmap = getBitmap();
        Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        return points.size() > 0 && !bitmap.sameAs(temp);
    }

    public void crop() {
            if (points.size() > 0) {
                // The result is handed over through a static field before the listener is told.
                // It is cut from the unmasked base, so a blur preview's mask is not applied twice.
                displayBitmap = baseBitmap;
                EraseCropActivity.initialBitmap = getBitmap();
                if (listener != null) {
                    listener.onCropReady();
                }
            } else {
                // Without a trace, nothing is cut and the state is left unchanged.
                Toast.makeText(context, "Please Crop the Image...", Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * Mirrors baseBitmap about its centre and clears the trace. The bitmap size does not change,
     * so the offsets still apply.
     */
    public void flip() {
        try {
            canDraw = true;
            cropPath.reset();
            points.clear();

            Matrix mirrorTransform = new Matrix();

            float x;
            float y;

            // At 90 or 270 degrees the image is mirrored vertically, otherwise horizontally.
            if (rotation == 90 || rotation == 270) {
                x = 1.0f;
                y = -1;
            } else {
                x = -1;
                y = 1.0f;
            }

            mirrorTransform.postScale(x, y, baseBitmap.getWidth() / 2, baseBitmap.getHeight() / 2);

            // Only baseBitmap is mirrored; rotate rebuilds from originalBitmap.
            baseBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), mirrorTransform, true);
            displayBitmap = baseBitmap;
            invalidate();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the trace and any blur preview and enables drawing again.
     */
    public void reset() {
        canDraw = true;
        cropPath.reset();
        points.clear();
        displayBitmap = baseBitmap;
        invalidate();
    }

    /**
     * Rotates the unscaled original by the total angle rather than rotating the current bitmap
     * again, then refits it through setBitmap.
     */
    public void rotate() {
        try {
            canDraw = true;
            cropPath.reset();
            points.clear();
            Matrix matrix = new Matrix();
            rotation += 90;
            // The matrix is built before the wrap, so going from 270 to 360 applies a full turn,
            // the same as 0.
            matrix.postRotate(rotation, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2);

            if (rotation == 360) {
                rotation = 0;
            }

            displayBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
            setBitmap(displayBitmap);
            invalidate();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the outline but keeps the points, and shows the masked result as a preview. It masks
     * baseBitmap each time, so repeated calls do not compound.
     */
    public void setBlur(int blur) {
        this.blurRadius = blur;
        cropPath.reset();
        displayBitmap = baseBitmap;
        displayBitmap = getBitmap();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (displayBitmap != null) {
            canvas.drawBitmap(displayBitmap, offsetX, offsetY, null);
            canvas.drawPath(cropPath, strokePaint);
        }

        if (zoomBitmap != null) {
            // The 200x200 loupe spans x-100 to x+100 and y-300 to y-100, so it appears above the
            // finger.
            canvas.drawBitmap(zoomBitmap, previewX - 100, previewY - 300, previewPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event while waiting reports onFirstTouch, not only the first.
        if (waitingStart) {
            if (listener != null) {
                listener.onFirstTouch();
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!waitingStart) {
                    if (canDraw && displayBitmap != null) {
                        // A trace can start only strictly inside the drawn image.
                        if (event.getX() > offsetX && event.getX() < offsetX + displayBitmap.getWidth() && event.getY() > offsetY && event.getY() < offsetY + displayBitmap.getHeight()) {
                            downX = event.getX();
                            downY = event.getY();
                            // Starting a new trace discards any earlier points.
                            points.clear();
                            points.add(new Point((int) event.getX(), (int) event.getY()));
                            drawing = true;
                            cropPath.moveTo(event.getX(), event.getY());
                        }
                    } else {
                        Toast.makeText(context, "Click on Crop Button...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!waitingStart && drawing) {
                    // Moves outside the image extend neither the path nor the points, so the
                    // outline jumps straight to the next point inside.
                    if (displayBitmap != null && event.getX() > offsetX && event.getX() < offsetX + displayBitmap.getWidth() && event.getY() > offsetY && event.getY() < offsetY + displayBitmap.getHeight()) {
                        cropPath.lineTo(event.getX(), event.getY());

                        zoomBitmap = null;

                        // The 50-pixel margin, checked against viewWidth and viewHeight, keeps the
                        // 100x100 sample around the finger within the cache.
                        if (event.getX() > 50 && event.getX() < viewWidth - 50 && event.getY() > 50 && event.getY() < viewHeight - 50) {
                            // The drawing cache gives a snapshot of the current frame, outline
                            // included, to magnify.
                            setDrawingCacheEnabled(true);

                            try {
                                // Magnified preview of the 100x100 area around the finger
                                zoomBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(getDrawingCache(), (int) event.getX() - 50, (int) event.getY() - 50, 100, 100), 200, 200, false);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            setDrawingCacheEnabled(false);

                            previewX = event.getX();
                            previewY = event.getY();
                        }

                        // Points are recorded whether or not a loupe was made.
                        points.add(new Point((int) event.getX(), (int) event.getY()));
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                zoomBitmap = null;

                if (!waitingStart && drawing) {
                    cropPath.lineTo(downX, downY);
                    // Blocks further traces until flip, rotate or reset.
                    canDraw = false;
                    drawing = false;
                    Toast.makeText(context, "Click on Crop Button...", Toast.LENGTH_SHORT).show();
                }

                if (waitingStart) {
                    if (listener != null) {
                        // The gesture that ends waiting is not used for drawing, because
                        // waitingStart was still true when ACTION_DOWN arrived.
                        if (listener.getState() == 8) {
                            waitingStart = false;
                        }
                    }
                }
                break;
        }

        invalidate();

        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    /**
     * The unscaled source is kept for rotate, and a fitted copy is made for display.
     */
    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
        setBitmap(this.originalBitmap);
    }

    /**
     * getState is checked on each ACTION_UP while waiting. onCropReady is called after crop has
     * stored its result.
     */
    public interface CropListener {
        void onFirstTouch();

        void onCropReady();

        int getState();
    }
}
