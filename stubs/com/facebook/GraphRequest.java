// Stand-in for the Facebook SDK Graph API request (GraphRequest); see com.facebook.share.ShareApi.
// There is no Graph service to send to: running a request reports that failure to its callback.
package com.facebook;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;

public final class GraphRequest {

  /** Hears how a request ended. */
  public interface Callback {
    void onCompleted(FacebookException error);
  }

  private final String graphPath;
  private final HttpMethod httpMethod;
  private final Callback callback;

  public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
    this.graphPath = graphPath;
    this.httpMethod = httpMethod;
    this.callback = callback;
  }

  /** A request that uploads a photo to the graph path. */
  public static GraphRequest newUploadPhotoRequest(AccessToken token, String graphPath, Bitmap image, String caption,
      Bundle parameters, Callback callback) {
    return new GraphRequest(token, graphPath, parameters, HttpMethod.POST, callback);
  }

  /** A request that uploads the photo file behind a file: URI to the graph path. */
  public static GraphRequest newUploadPhotoRequest(AccessToken token, String graphPath, Uri image, String caption,
      Bundle parameters, Callback callback) throws FileNotFoundException {
    if (image.getPath() == null || !new File(image.getPath()).isFile()) {
      throw new FileNotFoundException(String.valueOf(image));
    }
    return new GraphRequest(token, graphPath, parameters, HttpMethod.POST, callback);
  }

  /** Runs the request in the background. */
  public void executeAsync() {
    if (callback != null) {
      callback.onCompleted(new FacebookException("No Graph API service: " + httpMethod + " " + graphPath + " was not sent"));
    }
  }
}
