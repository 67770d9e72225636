// Stand-in for the Facebook SDK listener of ShareApi that hears the staged Open Graph action; see
// ShareApi. It hands the outcome to the share's callback.
package com.facebook.share;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.share.model.ShareOpenGraphAction;

public final class OpenGraphActionStagedListener implements GraphRequest.Callback {
  private final OpenGraphActionPostedCallback callback;

  public OpenGraphActionStagedListener(ShareApi api, Bundle parameters, ShareOpenGraphAction action,
      OpenGraphActionPostedCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onCompleted(FacebookException error) {
    callback.onCompleted(error);
  }
}
