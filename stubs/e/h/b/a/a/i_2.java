// Stand-in for the Google Mobile Ads interstitial (InterstitialAd). Not served by any registry.
// A load never fills: it reports "failed to load" (d_2.NO_FILL) to the listener on the main
// thread, as a network answer would come, and the ad is never loaded, so show() has nothing to
// show.
package e.h.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class i_2 {
  /** Loads and shows the ad. */
  public final Loader a = new Loader();
  private b_2 listener;

  public i_2(Context context) {
  }

  /** Sets the ad unit id; no ad comes for any. */
  public void a(String adUnitId) {
  }

  /** Sets the listener that hears the ad's events. */
  public void a(b_2 listener) {
    this.listener = listener;
  }

  public final class Loader {
    /** Asks for an ad with the request's parameters; none comes. */
    public void a(Bundle request) {
      new Handler(Looper.getMainLooper()).post(() -> {
        if (listener != null) {
          listener.a(d_2.NO_FILL);
        }
      });
    }

    /** Whether an ad is loaded and can be shown: none ever is. */
    public boolean b() {
      return false;
    }

    /** Shows the loaded ad; with none loaded there is nothing to show. */
    public void c() {
    }
  }
}
