// Stand-in for the colour picker's lightness slider (LightnessSlider). Not served by any
// registry. Its value is the HSV value (lightness) of the selected colour.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;

public class LightnessSlider extends AbsCustomSlider {

  public LightnessSlider(Context context) {
    super(context);
  }

  @Override
  protected float valueOf(int color) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    return hsv[2];
  }

  @Override
  protected int[] ends(int color) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    hsv[2] = 1f;
    return new int[] {Color.BLACK, Color.HSVToColor(hsv)};
  }

  @Override
  protected void onValueChanged(float value) {
    colorPicker.setLightness(value);
  }
}
