// Stand-in for the Facebook SDK Graph API request (GraphRequest). Not served by any registry.
// There is no Graph service to send to: running a request reports that failure to its callback.
package e.f;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;

public final class r {

  /** Hears how a request ended. */
  public interface Callback {
    void a(i_2 error);
  }

  private final String graphPath;
  private final v method;
  private final Callback callback;

  public r(a_2 token, String graphPath, Bundle parameters, v method, Callback callback) {
    this.graphPath = graphPath;
    this.method = method;
    this.callback = callback;
  }

  /** A request that uploads a photo to the graph path. */
  public static r a(a_2 token, String graphPath, Bitmap image, String caption, Bundle parameters, Callback callback) {
    return new r(token, graphPath, parameters, v.POST, callback);
  }

  /** A request that uploads the photo file behind a file: URI to the graph path. */
  public static r a(a_2 token, String graphPath, Uri image, String caption, Bundle parameters, Callback callback)
      throws FileNotFoundException {
    if (image.getPath() == null || !new File(image.getPath()).isFile()) {
      throw new FileNotFoundException(String.valueOf(image));
    }
    return new r(token, graphPath, parameters, v.POST, callback);
  }

  /** Runs the request in the background. */
  public void c() {
    if (callback != null) {
      callback.a(new i_2("No Graph API service: " + method + " " + graphPath + " was not sent"));
    }
  }
}
