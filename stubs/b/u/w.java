// Stand-in for b.u.w, a class of static helpers of several libraries that are not served by any
// registry: the GPUImage filter for a CurveType, the image picker's logging switch, the colour
// picker's wheel renderer and hex text, and the Facebook share error reports.
package b.u;

import android.content.Context;
import android.util.Log;

import app.ixdarex.ui.filter.CurveType;

import com.facebook.share.h.d_2;
import com.facebook.share.h.u;
import com.facebook.share.h.v;

import g.a.a.a.a.b0;

public final class w {

  /** Whether the image picker logs what it does; set from the picker's config. */
  public static boolean c;

  private static final String VERTEX_SHADER =
      "attribute vec4 position;\n"
          + "attribute vec4 inputTextureCoordinate;\n"
          + "varying vec2 textureCoordinate;\n"
          + "void main()\n"
          + "{\n"
          + "    gl_Position = position;\n"
          + "    textureCoordinate = inputTextureCoordinate.xy;\n"
          + "}";

  private static final String FRAGMENT_HEAD =
      "varying highp vec2 textureCoordinate;\n"
          + "uniform sampler2D inputImageTexture;\n";

  private w() {
  }

  /** The GPUImage filter for the curve type. */
  public static b0 a(Context context, CurveType type) {
    String body;
    switch (type) {
      case BRIGHTNESS:
        body = "uniform lowp float brightness;\n"
            + "void main()\n{\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(c.rgb + vec3(brightness), c.a);\n}";
        break;
      case CONTRAST:
        body = "uniform lowp float contrast;\n"
            + "void main()\n{\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4((c.rgb - vec3(0.5)) * contrast + vec3(0.5), c.a);\n}";
        break;
      case SATURATION:
        body = "uniform lowp float saturation;\n"
            + "void main()\n{\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float y = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(mix(vec3(y), c.rgb, saturation), c.a);\n}";
        break;
      case VIGNETTE:
        body = "uniform lowp float vignetteStart;\n"
            + "uniform lowp float vignetteEnd;\n"
            + "void main()\n{\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float d = distance(textureCoordinate, vec2(0.5));\n"
            + "    gl_FragColor = vec4(c.rgb * (1.0 - smoothstep(vignetteStart, vignetteEnd, d)), c.a);\n}";
        break;
      default:
        // The ACV_ tone curves: each channel is looked up in the curve texture.
        body = "uniform sampler2D toneCurveTexture;\n"
            + "void main()\n{\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float r = texture2D(toneCurveTexture, vec2(c.r, 0.0)).r;\n"
            + "    lowp float g = texture2D(toneCurveTexture, vec2(c.g, 0.0)).g;\n"
            + "    lowp float b = texture2D(toneCurveTexture, vec2(c.b, 0.0)).b;\n"
            + "    gl_FragColor = vec4(r, g, b, c.a);\n}";
        break;
    }
    return new b0(VERTEX_SHADER, FRAGMENT_HEAD + body);
  }

  /** The colour picker's wheel renderer for the wheel type. */
  public static e.g.a.k.c_2 a(e.g.a.c_2.c_3 type) {
    return new e.g.a.k.c_2();
  }

  /** The colour as hex text: #AARRGGBB with alpha, else #RRGGBB. */
  public static String a(int color, boolean withAlpha) {
    return withAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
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
