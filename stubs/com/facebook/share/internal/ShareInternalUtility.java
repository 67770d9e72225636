// Stand-in for the Facebook SDK share reports (ShareInternalUtility); see com.facebook.share.ShareApi.
package com.facebook.share.internal;

import android.util.Log;

public final class ShareInternalUtility {

  private ShareInternalUtility() {
  }

  /** Reports a share outcome (such as "error") with its message. */
  public static void logShareResult(String shareOutcome, String errorMessage) {
    Log.w("ShareApi", shareOutcome + ": " + errorMessage);
  }

  /** Reports a failed share. */
  public static void invokeCallbackWithException(Exception exception) {
    Log.w("ShareApi", "error: " + exception.getMessage(), exception);
  }
}
