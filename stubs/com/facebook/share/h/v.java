// Stand-in for the Facebook SDK photo content (SharePhotoContent) and its builder b_2. Not served
// by any registry.
package com.facebook.share.h;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class v extends d_2 {
  /** The photos. */
  public final List<u> h;

  /** Builds the content from the builder; the second argument is unused. */
  public v(b_2 builder, Object unused) {
    h = Collections.unmodifiableList(new ArrayList<>(builder.g));
  }

  public static final class b_2 {
    /** The photos to share. */
    public final List<u> g = new ArrayList<>();
  }
}
