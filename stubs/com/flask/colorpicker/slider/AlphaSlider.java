// Stand-in for the colour picker's alpha slider (AlphaSlider). Not served by any registry. Its
// value is the alpha of the selected colour.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;

public class AlphaSlider extends AbsCustomSlider {

  public AlphaSlider(Context context) {
    super(context);
  }

  @Override
  protected float valueOf(int color) {
    return Color.alpha(color) / 255f;
  }

  @Override
  protected int[] ends(int color) {
    return new int[] {color & 0x00FFFFFF, color | 0xFF000000};
  }

  @Override
  protected void onValueChanged(float value) {
    colorPicker.setAlphaValue(value);
  }
}
