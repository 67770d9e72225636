// Stand-in for the Facebook SDK link share callback of ShareApi; see ShareApi.
package com.facebook.share;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.share.internal.ShareInternalUtility;

public final class LinkPostedCallback implements GraphRequest.Callback {

  public LinkPostedCallback(ShareApi api) {
  }

  @Override
  public void onCompleted(FacebookException error) {
    ShareInternalUtility.invokeCallbackWithException(error);
  }
}
