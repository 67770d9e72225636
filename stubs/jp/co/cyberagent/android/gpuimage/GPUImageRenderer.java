// Stand-in for the GPUImage renderer (GPUImageRenderer); see GPUImage. No GL: it is a Drawable
// that draws its image unchanged, fitted inside its bounds (GPUImage's scale type CENTER_INSIDE),
// on its clear colour. It applies no filter.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class GPUImageRenderer extends Drawable {
  /** The clear colour, red, green and blue, as GL takes it: 0..1, higher values clamp to 1. */
  public float backgroundRed, backgroundGreen, backgroundBlue;
  private Bitmap image;
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

  /** Sets the image; recycle is ignored, since the image is kept to be drawn. */
  public void setImageBitmap(Bitmap bitmap, boolean recycle) {
    image = bitmap;
    invalidateSelf();
  }

  /** Sets the filter; the image is drawn again, unchanged. */
  public void setFilter(GPUImageFilter filter) {
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawColor(Color.rgb(channel(backgroundRed), channel(backgroundGreen), channel(backgroundBlue)));
    if (image == null || image.isRecycled()) {
      return;
    }
    Rect bounds = getBounds();
    float scale = Math.min(bounds.width() / (float) image.getWidth(), bounds.height() / (float) image.getHeight());
    float w = image.getWidth() * scale;
    float h = image.getHeight() * scale;
    float left = bounds.left + (bounds.width() - w) / 2;
    float top = bounds.top + (bounds.height() - h) / 2;
    canvas.drawBitmap(image, null, new RectF(left, top, left + w, top + h), paint);
  }

  private static int channel(float value) {
    return Math.round(Math.max(0f, Math.min(1f, value)) * 255);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.OPAQUE;
  }
}
