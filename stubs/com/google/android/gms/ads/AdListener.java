// Stand-in for the Google Mobile Ads ad listener (AdListener). Not served by any registry; the
// ads here never fill, so of these events only onAdFailedToLoad is ever sent.
package com.google.android.gms.ads;

public abstract class AdListener {

  public void onAdClosed() {
  }

  /** The ad failed to load, with an error code (AdRequest.ERROR_CODE_NO_FILL here). */
  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdLeftApplication() {
  }

  public void onAdLoaded() {
  }

  public void onAdOpened() {
  }
}
