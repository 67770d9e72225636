// Stand-in for the Google Mobile Ads SDK entry point (MobileAds.initialize). Not served by any
// registry. Initialising does nothing: there is no ad service to reach.
package e.h.b.a.g.a;

import android.content.Context;

public final class dy1 {
  private static dy1 instance;

  /** The one instance. */
  public static synchronized dy1 a() {
    if (instance == null) {
      instance = new dy1();
    }
    return instance;
  }

  /** Initialises the ads SDK for the app id; settings may be null. */
  public void a(Context context, String appId, Object settings) {
  }
}
