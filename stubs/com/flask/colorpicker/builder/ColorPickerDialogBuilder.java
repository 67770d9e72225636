// Stand-in for the colour picker dialog builder (ColorPickerDialogBuilder). Not served by any
// registry. It makes the AlertDialog builder, whose view is the column pickerContainer holding the
// colour wheel view; the caller adds the sliders, the hex field and the preview row as the
// is...Enabled flags ask, for at most pickerCount of the initial colours.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.R;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

public class ColorPickerDialogBuilder {
  public final AlertDialog.Builder builder;
  public final LinearLayout pickerContainer;
  public final ColorPickerView colorPickerView;
  public LightnessSlider lightnessSlider;
  public AlphaSlider alphaSlider;
  public EditText colorEdit;
  public LinearLayout colorPreview;
  /** Whether the lightness slider, the alpha slider, the hex field and the preview are shown. */
  public boolean isLightnessSliderEnabled = true, isAlphaSliderEnabled = false, isColorEditEnabled = false,
      isPreviewEnabled = false;
  /** The number of colours the preview shows. */
  public int pickerCount = 1;
  /** The initial colours; null entries are unset. */
  public Integer[] initialColor = new Integer[] {null, null, null, null, null};

  public ColorPickerDialogBuilder(Context context) {
    builder = new AlertDialog.Builder(context);
    int padding = getDimensionAsPx(context, R.dimen.default_slider_height) / 2;
    pickerContainer = new LinearLayout(context);
    pickerContainer.setOrientation(LinearLayout.VERTICAL);
    pickerContainer.setPadding(padding, padding, padding, 0);
    colorPickerView = new ColorPickerView(context);
    pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    builder.setView(pickerContainer);
  }

  /** The starting colour: the one at the starting index, white when unset. */
  public int getStartColor(Integer[] colors) {
    Integer color = colors[getStartOffset(colors)];
    return color == null ? 0xFFFFFFFF : color;
  }

  /** The starting index: the last set colour before the first unset one, else 0. */
  public Integer getStartOffset(Integer[] colors) {
    int index = 0;
    while (index + 1 < colors.length && colors[index + 1] != null) {
      index++;
    }
    return index;
  }

  /** The dimension resource in pixels. */
  public static int getDimensionAsPx(Context context, int dimenId) {
    return context.getResources().getDimensionPixelSize(dimenId);
  }
}
