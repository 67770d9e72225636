// Stand-in for the Facebook SDK Open Graph content (ShareOpenGraphContent); see
// com.facebook.share.ShareApi.
package com.facebook.share.model;

public final class ShareOpenGraphContent extends ShareContent {
  /** The action to publish. */
  public ShareOpenGraphAction action;
}
