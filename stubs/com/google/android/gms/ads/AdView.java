// Stand-in for the Google Mobile Ads banner view (AdView). Not served by any registry. It is an
// empty view: a load finds no ad (no fill), so nothing is ever shown in it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
  private String adUnitId;

  public AdView(Context context) {
    super(context);
  }

  /** Sets the banner size; no banner comes, so there is nothing to size. */
  public void setAdSize(AdSize adSize) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /** Loads a banner for the request: there is none, so the view stays empty. */
  public void loadAd(AdRequest request) {
    Log.i("Ads", "No banner for " + adUnitId + " (error " + AdRequest.ERROR_CODE_NO_FILL + ")");
  }

  /** Destroys the banner: empties the view. */
  public void destroy() {
    removeAllViews();
  }
}
