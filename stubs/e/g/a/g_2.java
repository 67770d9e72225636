// Part of the colour picker stand-in (not served by any registry): its view ids, which live in the
// app's resources.
package e.g.a;

public final class g_2 {
  public static final int image_preview = com.telrania.prettify.R.id.image_preview;
}
