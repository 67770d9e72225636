// Stand-in for the colour picker's view (ColorPickerView) and its wheel type. Not served by any
// registry. It shows the colour wheel that its renderer draws; touching it selects the
// nearest colour dot. The lightness and alpha sliders, the hex text field and the preview
// swatches, when set, follow the selected colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

public class ColorPickerView extends View {

  public enum WHEEL_TYPE {
    CIRCLE
  }

  private ColorWheelRenderer renderer;
  private int density = 8;
  private float hue;
  private float saturation;
  private float lightness = 1f;
  private float alpha = 1f;
  private Integer[] colors;
  private int selectedIndex;
  private LightnessSlider lightnessSlider;
  private AlphaSlider alphaSlider;
  private EditText colorEdit;
  private LinearLayout colorPreview;
  private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ColorPickerView(Context context) {
    super(context);
    markerPaint.setStyle(Paint.Style.STROKE);
    markerPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
  }

  public void setRenderer(ColorWheelRenderer renderer) {
    this.renderer = renderer;
    invalidate();
  }

  /** Sets the number of rings of the wheel. */
  public void setDensity(int density) {
    this.density = density;
    invalidate();
  }

  /** Sets the initial colours and selects the one at the index. */
  public void setInitialColors(Integer[] colors, int selectedIndex) {
    this.colors = colors;
    this.selectedIndex = selectedIndex;
    Integer color = colors[selectedIndex];
    if (color != null) {
      float[] hsv = new float[3];
      Color.colorToHSV(color, hsv);
      hue = hsv[0];
      saturation = hsv[1];
      lightness = hsv[2];
      alpha = Color.alpha(color) / 255f;
    }
    colorChanged();
  }

  public void setLightnessSlider(LightnessSlider slider) {
    lightnessSlider = slider;
    slider.setColorPicker(this);
  }

  public void setAlphaSlider(AlphaSlider slider) {
    alphaSlider = slider;
    slider.setColorPicker(this);
  }

  public void setColorEdit(EditText colorEdit) {
    this.colorEdit = colorEdit;
    colorEdit.setVisibility(View.VISIBLE);
  }

  /** Sets the preview row, whose swatch at the index shows the selected colour. */
  public void setColorPreview(LinearLayout colorPreview, Integer selectedIndex) {
    this.colorPreview = colorPreview;
    this.selectedIndex = selectedIndex == null ? 0 : selectedIndex;
    colorChanged();
  }

  /** The selected colour. */
  public int getSelectedColor() {
    return Color.HSVToColor(Math.round(alpha * 255), new float[] {hue, saturation, lightness});
  }

  /** The initial colours, the selected one replaced by the selected colour. */
  public Integer[] getAllColors() {
    return colors;
  }

  /** Called by the lightness slider with its value, 0..1. */
  public void setLightness(float lightness) {
    this.lightness = lightness;
    colorChanged();
  }

  /** Called by the alpha slider with its value, 0..1. */
  public void setAlphaValue(float alpha) {
    this.alpha = alpha;
    colorChanged();
  }

  private void colorChanged() {
    int color = getSelectedColor();
    if (colors != null && selectedIndex < colors.length) {
      colors[selectedIndex] = color;
    }
    if (lightnessSlider != null) {
      lightnessSlider.setColor(color);
    }
    if (alphaSlider != null) {
      alphaSlider.setColor(color);
    }
    if (colorEdit != null) {
      colorEdit.setText(Utils.getHexString(color, alphaSlider != null));
    }
    if (colorPreview != null && selectedIndex < colorPreview.getChildCount()) {
      ImageView swatch = colorPreview.getChildAt(selectedIndex).findViewById(R.id.image_preview);
      if (swatch != null) {
        swatch.setImageDrawable(new ColorDrawable(color));
      }
    }
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    setMeasuredDimension(width, width);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (renderer == null) {
      return;
    }
    int size = Math.min(getWidth(), getHeight());
    renderer.draw(canvas, size, density, lightness, alpha);
    float[] dot = renderer.positionOf(hue, saturation, size, density);
    markerPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
    canvas.drawCircle(dot[0], dot[1], renderer.dotRadius(size, density) * 1.3f, markerPaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    if (renderer != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
      float[] color = renderer.colorAt(event.getX(), event.getY(), Math.min(getWidth(), getHeight()), density);
      hue = color[0];
      saturation = color[1];
      colorChanged();
      return true;
    }
    return super.onTouchEvent(event);
  }
}
