// Stand-in for the Facebook SDK access token (AccessToken). Not served by any registry. There is
// no sign-in service, so no token is ever current.
package e.f;

import java.util.Set;

public final class a_2 {
  /** The permissions granted to the token. */
  public Set<String> c;

  /** The current access token: none. */
  public static a_2 d() {
    return null;
  }

  /** Whether a current token is active. */
  public static boolean e() {
    return d() != null;
  }
}
