// Stand-in for the Facebook SDK Open Graph content (ShareOpenGraphContent). Not served by any
// registry.
package com.facebook.share.h;

public final class r extends d_2 {
  /** The action to publish. */
  public q h;
}
