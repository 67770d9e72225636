// Stand-in for the Facebook SDK collection of ShareApi that stages an Open Graph action's
// parameters; see ShareApi. It holds the action's parameters to post.
package com.facebook.share;

import android.os.Bundle;

public final class OpenGraphActionParameterCollection {
  final Bundle parameters;

  public OpenGraphActionParameterCollection(ShareApi api, Bundle parameters) {
    this.parameters = parameters;
  }
}
