// Stand-in for the Facebook SDK link content (ShareLinkContent). Not served by any registry.
package com.facebook.share.h;

import android.net.Uri;

public final class f_2 extends d_2 {
  /** The description. */
  public String h;
  /** The name. */
  public String i;
  /** The picture. */
  public Uri j;
}
