// Stand-in for the Facebook SDK video uploader (VideoUploader). Not served by any registry. There
// is no Graph service to upload to.
package com.facebook.share.g;

import android.util.Log;

import com.facebook.share.h.y;

import java.io.FileNotFoundException;

public final class i_2 {
  private i_2() {
  }

  /** Uploads the video to the Graph node. */
  public static void a(y video, String graphNode) throws FileNotFoundException {
    Log.w("ShareApi", "No Graph API service: the video for " + graphNode + " was not uploaded");
  }
}
