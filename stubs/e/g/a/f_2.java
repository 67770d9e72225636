// Part of the colour picker stand-in (not served by any registry): its dimension resources, which
// live in the app's resources.
package e.g.a;

public final class f_2 {
  public static final int default_slider_height = com.telrania.prettify.R.dimen.default_slider_height;
}
