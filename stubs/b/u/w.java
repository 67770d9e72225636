// Stand-in for b.u.w, a class of static helpers of several libraries that are not served by any
// registry: the GPUImage filter for a CurveType, the image picker's logging switch and the Facebook share error reports.
package b.u;

import android.content.Context;
import android.util.Log;

import app.ixdarex.ui.filter.CurveType;

import com.facebook.share.h.d_2;
import com.facebook.share.h.u;
import com.facebook.share.h.v;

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

  /** Reports a share event (such as "error") with its message. */
  public static void a(String event, String message) {
    Log.w("ShareApi", event + ": " + message);
  }

  /** Reports a failed share. */
  public static void a(Exception error) {
    Log.w("ShareApi", "error: " + error.getMessage(), error);
  }

  /** Checks that the content can be shared; throws e.f.i_2 when it cannot. */
  public static void b(d_2 content) {
    if (content == null) {
      throw new e.f.i_2("Must provide non-null content to share");
    }
    if (content instanceof v) {
      if (((v) content).h.isEmpty()) {
        throw new e.f.i_2("Must specify at least one photo");
      }
      for (u photo : ((v) content).h) {
        if (photo == null || (photo.c == null && photo.d == null)) {
          throw new e.f.i_2("Each photo must have an image or an image URI");
        }
      }
    }
  }
}
