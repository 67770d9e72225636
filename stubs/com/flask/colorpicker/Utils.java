// Part of the colour picker stand-in (not served by any registry): its colour helpers (Utils).
package com.flask.colorpicker;

public final class Utils {

  private Utils() {
  }

  /** The colour as hex text: #AARRGGBB with alpha, else #RRGGBB. */
  public static String getHexString(int color, boolean showAlpha) {
    return showAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
  }
}
