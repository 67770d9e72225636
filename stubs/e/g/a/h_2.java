// Part of the colour picker stand-in (not served by any registry): its layouts, which live in the
// app's resources.
package e.g.a;

public final class h_2 {
  public static final int picker_edit = com.telrania.prettify.R.layout.picker_edit;
  public static final int color_preview = com.telrania.prettify.R.layout.color_preview;
  public static final int color_selector = com.telrania.prettify.R.layout.color_selector;
}
