// Part of the colour picker stand-in (not served by any registry): the renderer for a wheel type
// (ColorWheelRendererBuilder).
package com.flask.colorpicker.builder;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

public final class ColorWheelRendererBuilder {

  private ColorWheelRendererBuilder() {
  }

  /** The wheel renderer for the wheel type. */
  public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE wheelType) {
    return new ColorWheelRenderer();
  }
}
