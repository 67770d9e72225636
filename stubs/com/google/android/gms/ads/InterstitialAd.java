// Stand-in for the Google Mobile Ads interstitial (InterstitialAd). Not served by any registry.
// A load never fills: it reports "failed to load" (AdRequest.ERROR_CODE_NO_FILL) to the listener
// on the main thread, as a network answer would come, and the ad is never loaded, so show() has
// nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
  private AdListener listener;

  public InterstitialAd(Context context) {
  }

  /** Sets the ad unit id; no ad comes for any. */
  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /** Asks for an ad; none comes. */
  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
      }
    });
  }

  /** Whether an ad is loaded and can be shown: none ever is. */
  public boolean isLoaded() {
    return false;
  }

  /** Shows the loaded ad; with none loaded there is nothing to show. */
  public void show() {
  }
}
