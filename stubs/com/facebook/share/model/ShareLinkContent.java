// Stand-in for the Facebook SDK link content (ShareLinkContent); see com.facebook.share.ShareApi.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
  public String contentDescription;
  public String contentTitle;
  public Uri imageUrl;
}
