// Stand-in for b.u.w, a class of static members of libraries that are not served by any registry:
// the GPUImage filter for a CurveType and the image picker's logging switch.
package b.u;

import android.content.Context;

import app.ixdarex.ui.filter.CurveType;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class w {

  /** Whether the image picker logs what it does; set from the picker's config. */
  public static boolean c;

  private w() {
  }

  /** A new GPUImage filter for the curve type: a plain one, since the stand-in renderer applies none. */
  public static GPUImageFilter a(Context context, CurveType type) {
    return new GPUImageFilter(null, null);
  }
}
