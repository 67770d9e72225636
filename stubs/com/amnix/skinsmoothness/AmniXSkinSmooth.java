// Stand-in for com.amnix.skinsmoothness.AmniXSkinSmooth, a native skin smoothing library that no
// registry serves. The work is done in Java on the stored bitmap's pixels:
// - smoothing: a box blur blended over the photo by strength / 1000 (0 none, 1000 or more the
//   full blur; BeautyActivity's blemish bar runs 0..1000);
// - whitening: a lift of brightness by strength (0 none; BeautyActivity's bar runs 0..20), each
//   channel c of 0..1 becoming log(1 + strength * c) / log(1 + strength), which keeps black and
//   white and raises the tones between.
// Both levels hold until changed; b() applies them to the stored photo and returns a new bitmap.
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

public class AmniXSkinSmooth {
  /** The one instance. */
  public static AmniXSkinSmooth b;

  private int[] pixels;
  private int width;
  private int height;
  private float smoothing;
  private float whitening;

  /** Stores a copy of the photo's pixels, recycling the photo when asked. */
  public void a(Bitmap bitmap, boolean recycle) {
    width = bitmap.getWidth();
    height = bitmap.getHeight();
    pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    if (recycle) {
      bitmap.recycle();
    }
  }

  /** Starts a run: both levels back to 0. */
  public void c() {
    smoothing = 0f;
    whitening = 0f;
  }

  /** Sets the smoothing and the whitening levels. */
  public void a(float smoothing, float whitening) {
    this.smoothing = smoothing;
    this.whitening = whitening;
  }

  /** Sets the smoothing level. */
  public void a(float smoothing) {
    this.smoothing = smoothing;
  }

  /** Sets the whitening level. */
  public void b(float whitening) {
    this.whitening = whitening;
  }

  /** The stored photo with the smoothing and whitening applied, or null when none is stored. */
  public Bitmap b() {
    if (pixels == null) {
      return null;
    }
    int[] out = pixels.clone();
    float mix = Math.max(0f, Math.min(1f, smoothing / 1000f));
    if (mix > 0f) {
      int[] blurred = blur(pixels, width, height, Math.max(1, Math.round(Math.min(width, height) / 100f)));
      for (int i = 0; i < out.length; i++) {
        int p = pixels[i];
        int q = blurred[i];
        out[i] = (p & 0xFF000000)
            | blend(p >> 16 & 0xFF, q >> 16 & 0xFF, mix) << 16
            | blend(p >> 8 & 0xFF, q >> 8 & 0xFF, mix) << 8
            | blend(p & 0xFF, q & 0xFF, mix);
      }
    }
    if (whitening > 0f) {
      int[] lift = new int[256];
      double scale = Math.log1p(whitening);
      for (int c = 0; c < 256; c++) {
        lift[c] = (int) Math.round(255 * Math.log1p(whitening * c / 255.0) / scale);
      }
      for (int i = 0; i < out.length; i++) {
        int p = out[i];
        out[i] = (p & 0xFF000000) | lift[p >> 16 & 0xFF] << 16 | lift[p >> 8 & 0xFF] << 8 | lift[p & 0xFF];
      }
    }
    return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
  }

  /** Frees the stored photo. */
  public void jniUninitBeauty() {
    pixels = null;
  }

  private static int blend(int from, int to, float mix) {
    return Math.round(from + (to - from) * mix);
  }

  /** A box blur of the radius: a horizontal pass, then a vertical one, each a running average. */
  private static int[] blur(int[] source, int width, int height, int radius) {
    int[] across = new int[source.length];
    for (int y = 0; y < height; y++) {
      boxPass(source, across, y * width, 1, width, radius);
    }
    int[] result = new int[source.length];
    for (int x = 0; x < width; x++) {
      boxPass(across, result, x, width, height, radius);
    }
    return result;
  }

  /** Averages the colour channels over a window of 2 * radius + 1 along one line of n pixels. */
  private static void boxPass(int[] in, int[] out, int start, int stride, int n, int radius) {
    int r = 0, g = 0, b = 0, count = 0;
    for (int i = 0; i < Math.min(radius, n); i++) {
      int p = in[start + i * stride];
      r += p >> 16 & 0xFF;
      g += p >> 8 & 0xFF;
      b += p & 0xFF;
      count++;
    }
    for (int i = 0; i < n; i++) {
      int enter = i + radius;
      if (enter < n) {
        int p = in[start + enter * stride];
        r += p >> 16 & 0xFF;
        g += p >> 8 & 0xFF;
        b += p & 0xFF;
        count++;
      }
      int leave = i - radius - 1;
      if (leave >= 0) {
        int p = in[start + leave * stride];
        r -= p >> 16 & 0xFF;
        g -= p >> 8 & 0xFF;
        b -= p & 0xFF;
        count--;
      }
      out[start + i * stride] = (in[start + i * stride] & 0xFF000000) | (r / count) << 16 | (g / count) << 8 | (b / count);
    }
  }
}
