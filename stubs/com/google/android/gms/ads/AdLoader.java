// Stand-in for the Google Mobile Ads native ad loader (AdLoader) and its builder. Not served by
// any registry. There is never an ad: a load calls the listener's onAdFailedToLoad with
// AdRequest.ERROR_CODE_NO_FILL on the main thread, after loadAd returns, as a network answer would
// come; onAdLoaded is never called and no UnifiedNativeAd is ever handed out.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdLoader {
  private final AdListener listener;

  private AdLoader(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
  }

  public static final class Builder {
    private AdListener listener;

    /** A loader for the ad unit; no ad comes for any. */
    public Builder(Context context, String adUnitId) {
    }

    public Builder withAdListener(AdListener listener) {
      this.listener = listener;
      return this;
    }

    public AdLoader build() {
      return new AdLoader(listener);
    }
  }
}
