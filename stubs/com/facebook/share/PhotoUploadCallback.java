// Stand-in for the Facebook SDK photo upload callback of ShareApi; see ShareApi. It counts down the
// pending uploads held in the Mutable and reports each failure.
package com.facebook.share;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.internal.Mutable;
import com.facebook.share.internal.ShareInternalUtility;

import java.util.ArrayList;

public final class PhotoUploadCallback implements GraphRequest.Callback {
  private final Mutable pending;

  public PhotoUploadCallback(ShareApi api, ArrayList attachments, ArrayList uris, Mutable pending) {
    this.pending = pending;
  }

  @Override
  public void onCompleted(FacebookException error) {
    pending.value = ((Integer) pending.value).intValue() - 1;
    ShareInternalUtility.invokeCallbackWithException(error);
  }
}
