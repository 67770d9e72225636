// Stand-in for the Facebook SDK video uploader (VideoUploader); see com.facebook.share.ShareApi.
// There is no Graph service to upload to.
package com.facebook.share.internal;

import android.util.Log;

import com.facebook.share.model.ShareVideoContent;

import java.io.FileNotFoundException;

public final class VideoUploader {

  private VideoUploader() {
  }

  /** Uploads the video to the Graph node. */
  public static void uploadAsync(ShareVideoContent video, String graphNode) throws FileNotFoundException {
    Log.w("ShareApi", "No Graph API service: the video for " + graphNode + " was not uploaded");
  }
}
