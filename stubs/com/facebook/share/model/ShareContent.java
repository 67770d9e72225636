// Stand-in for the Facebook SDK share content base class (ShareContent); see
// com.facebook.share.ShareApi.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {
  /** The content's link. */
  public Uri contentUrl;
  /** The content's ref, for tracking. */
  public String ref;
}
