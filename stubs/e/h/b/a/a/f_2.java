// Stand-in for the Google Mobile Ads banner view (AdView). Not served by any registry. It is an
// empty view: a load finds no ad (no fill), so nothing is ever shown in it.
package e.h.b.a.a;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public final class f_2 extends FrameLayout {
  private String adUnitId;

  public f_2(Context context) {
    super(context);
  }

  /** Sets the banner size; no banner comes, so there is nothing to size. */
  public void setAdSize(e_2 adSize) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /** Loads a banner for the request: there is none, so the view stays empty. */
  public void a(d_2 request) {
    Log.i("Ads", "No banner for " + adUnitId + " (error " + d_2.NO_FILL + ")");
  }

  /** Destroys the banner: empties the view. */
  public void a() {
    removeAllViews();
  }
}
