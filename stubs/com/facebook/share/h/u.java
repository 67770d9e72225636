// Stand-in for the Facebook SDK photo (SharePhoto) and its builder b_2. Not served by any
// registry.
package com.facebook.share.h;

import android.graphics.Bitmap;
import android.net.Uri;

public final class u {
  /** The image. */
  public final Bitmap c;
  /** The image's URI, when it is not given as a bitmap. */
  public final Uri d;
  /** The caption. */
  public final String f;

  private u(b_2 builder) {
    c = builder.b;
    d = builder.c;
    f = builder.e;
  }

  public static final class b_2 {
    public Bitmap b;
    public Uri c;
    public String e;

    /** Copies the photo's values into this builder. */
    public b_2 a(u photo) {
      if (photo != null) {
        b = photo.c;
        c = photo.d;
        e = photo.f;
      }
      return this;
    }

    /** Builds the photo. */
    public u a() {
      return new u(this);
    }
  }
}
