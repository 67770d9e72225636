// Stand-in for GPUImage (GPUImage). Maven Central serves only GPUImage 2.1.0, which needs OpenGL ES
// and a native library that Robolectric lacks. No GL: it holds the image and the filter, shows the
// image on the GLSurfaceView through its renderer (drawn as the view's background), and gives the
// image back. The filter changes no pixel.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class GPUImage {
  /** The renderer. */
  public final GPUImageRenderer renderer = new GPUImageRenderer();
  /** The filter. */
  public GPUImageFilter filter;
  /** The image. */
  public Bitmap currentBitmap;
  private GLSurfaceView view;

  public enum ScaleType {
    CENTER_INSIDE
  }

  public GPUImage(Context context) {
  }

  /** Sets the view the image is shown on. */
  public void setGLSurfaceView(GLSurfaceView view) {
    this.view = view;
    view.setBackground(renderer);
  }

  /** Sets the scale type: CENTER_INSIDE, the one the renderer draws. */
  public void setScaleType(ScaleType scaleType) {
  }

  /** Sets the image. */
  public void setImage(Bitmap bitmap) {
    currentBitmap = bitmap;
    renderer.setImageBitmap(bitmap, false);
    requestRender();
  }

  /** Sets the filter. */
  public void setFilter(GPUImageFilter filter) {
    this.filter = filter;
    renderer.setFilter(filter);
    requestRender();
  }

  /** Renders the image again. */
  public void requestRender() {
    if (view != null) {
      view.invalidate();
    }
  }

  /** The image with the filter applied: a copy of the image, since the filter changes no pixel. */
  public Bitmap getBitmapWithFilterApplied() {
    if (currentBitmap == null) {
      return null;
    }
    return currentBitmap.copy(currentBitmap.getConfig() != null ? currentBitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
  }
}
