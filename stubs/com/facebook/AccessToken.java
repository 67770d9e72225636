// Stand-in for the Facebook SDK access token (AccessToken); see com.facebook.share.ShareApi. There
// is no sign-in service, so no token is ever current.
package com.facebook;

import java.util.Set;

public final class AccessToken {
  /** The permissions granted to the token. */
  public Set<String> permissions;

  /** The current access token: none. */
  public static AccessToken getCurrentAccessToken() {
    return null;
  }

  public static boolean isCurrentAccessTokenActive() {
    return getCurrentAccessToken() != null;
  }
}
