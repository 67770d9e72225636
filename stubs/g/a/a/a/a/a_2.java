// Stand-in for GPUImage (GPUImage). Not served by any registry. No GL: it holds the image and the
// filter, shows the image on the GLSurfaceView through its renderer e1 (drawn as the view's
// background), and gives the image back. The filter changes no pixel.
package g.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class a_2 {
  /** The renderer. */
  public final e1 a = new e1();
  /** The filter. */
  public b0 c;
  /** The image. */
  public Bitmap d;
  private GLSurfaceView view;

  public enum b_2 {
    CENTER_INSIDE
  }

  public a_2(Context context) {
  }

  /** Sets the view the image is shown on. */
  public void a(GLSurfaceView view) {
    this.view = view;
    view.setBackground(a);
  }

  /** Sets the scale type: CENTER_INSIDE, the one e1 draws. */
  public void a(b_2 scaleType) {
  }

  /** Sets the image. */
  public void b(Bitmap bitmap) {
    d = bitmap;
    a.a(bitmap, false);
    b();
  }

  /** Sets the filter. */
  public void a(b0 filter) {
    c = filter;
    a.a(filter);
    b();
  }

  /** Renders the image again. */
  public void b() {
    if (view != null) {
      view.invalidate();
    }
  }

  /** The image with the filter applied: a copy of the image, since the filter changes no pixel. */
  public Bitmap a() {
    if (d == null) {
      return null;
    }
    return d.copy(d.getConfig() != null ? d.getConfig() : Bitmap.Config.ARGB_8888, true);
  }
}
