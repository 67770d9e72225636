// Stand-in for the Facebook SDK photo content (SharePhotoContent) and its builder; see
// com.facebook.share.ShareApi.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
  public final List<SharePhoto> photos;

  /** Builds the content from the builder; the second argument is unused. */
  public SharePhotoContent(Builder builder, Object unused) {
    photos = Collections.unmodifiableList(new ArrayList<>(builder.photos));
  }

  public static final class Builder {
    /** The photos to share. */
    public final List<SharePhoto> photos = new ArrayList<>();
  }
}
