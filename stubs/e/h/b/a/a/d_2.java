// Stand-in for the Google Mobile Ads ad request (AdRequest) and its builder a_2. Not served by
// any registry; the request only carries its (empty) parameters, since no ad is ever asked for.
package e.h.b.a.a;

import android.os.Bundle;

public final class d_2 {

  /** The error code that every load reports: no ad to show. */
  public static final int NO_FILL = 3;

  /** The request's parameters, handed to the interstitial's load. */
  public final Bundle a;

  private d_2(Bundle parameters) {
    a = parameters;
  }

  public static final class a_2 {
    /** Builds the request. */
    public d_2 a() {
      return new d_2(new Bundle());
    }
  }
}
