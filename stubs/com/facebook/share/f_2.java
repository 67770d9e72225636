// Stand-in for the Facebook SDK Open Graph staging step of ShareApi. Not served by any registry.
// It holds the action's parameters to post.
package com.facebook.share;

import android.os.Bundle;

public final class f_2 {
  final Bundle parameters;

  public f_2(a_2 api, Bundle parameters) {
    this.parameters = parameters;
  }
}
