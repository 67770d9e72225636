// Stand-in for the Facebook SDK internal utility (Utility). Not served by any registry.
package com.facebook.internal;

public final class g0 {
  private g0() {
  }

  /** Whether the text is null or empty. */
  public static boolean b(String text) {
    return text == null || text.length() == 0;
  }
}
