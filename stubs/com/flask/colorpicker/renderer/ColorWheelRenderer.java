// Stand-in for the colour picker's wheel renderer (ColorWheelRenderer). Not served by any
// registry. It draws the wheel as rings of colour dots, hue going round and saturation going
// out, and maps a point to the nearest dot's colour and a colour to its nearest dot.
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ColorWheelRenderer {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * Draws {@code density} rings (the first is the centre dot) into a square of {@code size}
   * pixels, at the lightness (HSV value) and alpha given.
   */
  public void draw(Canvas canvas, int size, int density, float lightness, float alpha) {
    int rings = rings(density);
    float center = size / 2f;
    float step = step(size, density);
    for (int ring = 0; ring < rings; ring++) {
      int count = dots(ring);
      for (int i = 0; i < count; i++) {
        double angle = 2 * Math.PI * i / count;
        float[] hsv = {(float) Math.toDegrees(angle), ring / (float) (rings - 1), lightness};
        paint.setColor(Color.HSVToColor(Math.round(alpha * 255), hsv));
        canvas.drawCircle(center + (float) (Math.cos(angle) * ring * step),
            center - (float) (Math.sin(angle) * ring * step), dotRadius(size, density), paint);
      }
    }
  }

  /** The hue and saturation of the dot nearest to the point. */
  public float[] colorAt(float x, float y, int size, int density) {
    int rings = rings(density);
    float center = size / 2f;
    double dx = x - center;
    double dy = center - y;
    int ring = (int) Math.max(0, Math.min(rings - 1, Math.round(Math.hypot(dx, dy) / step(size, density))));
    int count = dots(ring);
    double angle = Math.atan2(dy, dx);
    if (angle < 0) {
      angle += 2 * Math.PI;
    }
    long i = Math.round(angle / (2 * Math.PI) * count) % count;
    return new float[] {(float) Math.toDegrees(2 * Math.PI * i / count), ring / (float) (rings - 1)};
  }

  /** The centre of the dot nearest to the hue and saturation. */
  public float[] positionOf(float hue, float saturation, int size, int density) {
    int rings = rings(density);
    int ring = Math.round(saturation * (rings - 1));
    int count = dots(ring);
    double angle = 2 * Math.PI * (Math.round(hue / 360f * count) % count) / count;
    float center = size / 2f;
    float step = step(size, density);
    return new float[] {center + (float) (Math.cos(angle) * ring * step), center - (float) (Math.sin(angle) * ring * step)};
  }

  /** The radius of a dot. */
  public float dotRadius(int size, int density) {
    return step(size, density) * 0.45f;
  }

  private static int rings(int density) {
    return Math.max(2, density);
  }

  private static float step(int size, int density) {
    return size / 2f / (rings(density) - 0.5f);
  }

  /** The number of dots on a ring: one at the centre, else about one per step of its length. */
  private static int dots(int ring) {
    return ring == 0 ? 1 : Math.round((float) (2 * Math.PI * ring));
  }
}
