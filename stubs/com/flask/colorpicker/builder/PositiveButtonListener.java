// Stand-in for the colour picker dialog's OK button listener, which the builder's setPositiveButton
// makes. Not served by any registry. It hands the picker view's selected colour to the colour
// listener.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public class PositiveButtonListener implements DialogInterface.OnClickListener {
  public final ColorPickerDialogBuilder builder;
  public final ColorPickerClickListener listener;

  public PositiveButtonListener(ColorPickerDialogBuilder builder, ColorPickerClickListener listener) {
    this.builder = builder;
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    listener.onClick(dialog, builder.colorPickerView.getSelectedColor(), builder.colorPickerView.getAllColors());
  }
}
