// Stand-in for the Facebook SDK internal utility (Utility); see com.facebook.share.ShareApi.
package com.facebook.internal;

public final class Utility {

  private Utility() {
  }

  /** Whether the text is null or empty. */
  public static boolean isNullOrEmpty(String text) {
    return text == null || text.length() == 0;
  }
}
