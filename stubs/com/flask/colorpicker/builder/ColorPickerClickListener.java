// Stand-in for the colour picker's click listener (ColorPickerClickListener). Not served by any
// registry. It hears the colour chosen with the dialog's OK button.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
  void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
