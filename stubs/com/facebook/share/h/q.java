// Stand-in for the Facebook SDK Open Graph action (ShareOpenGraphAction). Not served by any
// registry.
package com.facebook.share.h;

import android.os.Bundle;

public final class q {
  /** The action's properties. */
  public final Bundle b = new Bundle();
}
