// Stand-in for the Facebook SDK share content base class (ShareContent). Not served by any
// registry.
package com.facebook.share.h;

import android.net.Uri;

public abstract class d_2 {
  /** The content's link. */
  public Uri b;
  /** The content's ref, for tracking. */
  public String f;
}
