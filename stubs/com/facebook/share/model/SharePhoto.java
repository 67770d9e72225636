// Stand-in for the Facebook SDK photo (SharePhoto) and its builder; see com.facebook.share.ShareApi.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

public final class SharePhoto {
  public final Bitmap bitmap;
  /** The image's URI, when it is not given as a bitmap. */
  public final Uri imageUrl;
  public final String caption;

  private SharePhoto(Builder builder) {
    bitmap = builder.bitmap;
    imageUrl = builder.imageUrl;
    caption = builder.caption;
  }

  public static final class Builder {
    public Bitmap bitmap;
    public Uri imageUrl;
    public String caption;

    /** Copies the photo's values into this builder. */
    public Builder readFrom(SharePhoto photo) {
      if (photo != null) {
        bitmap = photo.bitmap;
        imageUrl = photo.imageUrl;
        caption = photo.caption;
      }
      return this;
    }

    public SharePhoto build() {
      return new SharePhoto(this);
    }
  }
}
