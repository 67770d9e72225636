// Stand-in for the colour picker's click listener (ColorPickerClickListener). Not served by any
// registry. It hears the colour chosen with the dialog's OK button.
package e.g.a.j;

import android.content.DialogInterface;

public interface a_2 {
  void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
