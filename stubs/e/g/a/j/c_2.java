// Stand-in for the colour picker dialog builder (ColorPickerDialogBuilder). Not served by any
// registry. It makes the AlertDialog builder a, whose view is the column b holding the colour
// wheel view c; the caller adds the sliders (d lightness, e_4 alpha), the hex field f and the
// preview row g as the flags h, i, j, k ask, for at most l of the initial colours n.
package e.g.a.j;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class c_2 {
  public final AlertDialog.Builder a;
  public final LinearLayout b;
  public final e.g.a.c_2 c;
  public e.g.a.l.c_2 d;
  public e.g.a.l.b_2 e_4;
  public EditText f;
  public LinearLayout g;
  /** Whether the lightness slider, the alpha slider, the hex field and the preview are shown. */
  public boolean h = true, i = false, j = false, k = false;
  /** The number of colours the preview shows. */
  public int l = 1;
  /** The initial colours; null entries are unset. */
  public Integer[] n = new Integer[] {null, null, null, null, null};

  public c_2(Context context) {
    a = new AlertDialog.Builder(context);
    int padding = a(context, e.g.a.f_2.default_slider_height) / 2;
    b = new LinearLayout(context);
    b.setOrientation(LinearLayout.VERTICAL);
    b.setPadding(padding, padding, padding, 0);
    c = new e.g.a.c_2(context);
    b.addView(c, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    a.setView(b);
  }

  /** The starting colour: the one at the starting index, white when unset. */
  public int a(Integer[] colors) {
    Integer color = colors[b(colors)];
    return color == null ? 0xFFFFFFFF : color;
  }

  /** The starting index: the last set colour before the first unset one, else 0. */
  public Integer b(Integer[] colors) {
    int index = 0;
    while (index + 1 < colors.length && colors[index + 1] != null) {
      index++;
    }
    return index;
  }

  /** The dimension resource in pixels. */
  public static int a(Context context, int dimenId) {
    return context.getResources().getDimensionPixelSize(dimenId);
  }
}
