// Part of the colour picker stand-in (not served by any registry): the horizontal slider that the
// lightness slider and the alpha slider share (AbsCustomSlider). It draws a gradient of its colour with a
// handle at its value (0..1); dragging moves the value and tells the picker view.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

public abstract class AbsCustomSlider extends View {
  protected ColorPickerView colorPicker;
  protected int color = Color.WHITE;
  protected float value = 1f;
  private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  protected AbsCustomSlider(Context context) {
    super(context);
    handlePaint.setStyle(Paint.Style.STROKE);
    handlePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
  }

  /** The picker view that hears the slider's value. */
  public void setColorPicker(ColorPickerView colorPicker) {
    this.colorPicker = colorPicker;
  }

  /** Sets the selected colour; the slider takes its value from it. */
  public void setColor(int color) {
    this.color = color;
    value = valueOf(color);
    invalidate();
  }

  /** The slider's value for the colour. */
  protected abstract float valueOf(int color);

  /** The colours at the two ends of the bar. */
  protected abstract int[] ends(int color);

  /** Tells the picker view the new value. */
  protected abstract void onValueChanged(float value);

  @Override
  protected void onDraw(Canvas canvas) {
    float radius = getHeight() / 2f;
    int[] ends = ends(color);
    barPaint.setShader(new LinearGradient(radius, 0, getWidth() - radius, 0, ends[0], ends[1], Shader.TileMode.CLAMP));
    canvas.drawRect(radius, radius / 2, getWidth() - radius, getHeight() - radius / 2, barPaint);
    float x = radius + value * (getWidth() - 2 * radius);
    handlePaint.setColor(value > 0.5f ? Color.BLACK : Color.GRAY);
    canvas.drawCircle(x, radius, radius * 0.8f, handlePaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
      float radius = getHeight() / 2f;
      float span = Math.max(1f, getWidth() - 2 * radius);
      value = Math.max(0f, Math.min(1f, (event.getX() - radius) / span));
      invalidate();
      if (colorPicker != null) {
        onValueChanged(value);
      }
      return true;
    }
    return super.onTouchEvent(event);
  }
}
