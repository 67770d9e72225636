// Stand-in for the Facebook SDK Open Graph action (ShareOpenGraphAction); see
// com.facebook.share.ShareApi.
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphAction {
  /** The action's properties. */
  public final Bundle bundle = new Bundle();
}
