// Stand-in for the Facebook SDK callback of ShareApi that hears the posted Open Graph action; see
// ShareApi.
package com.facebook.share;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.share.internal.ShareInternalUtility;

public final class OpenGraphActionPostedCallback implements GraphRequest.Callback {

  public OpenGraphActionPostedCallback(ShareApi api) {
  }

  @Override
  public void onCompleted(FacebookException error) {
    ShareInternalUtility.invokeCallbackWithException(error);
  }
}
