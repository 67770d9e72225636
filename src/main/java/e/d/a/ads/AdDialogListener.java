/*
 * Handles interstitial events for an AdDialog. Closing the ad dismisses the dialog and starts
 * loading a fresh interstitial on the same InterstitialAd, while load results are only printed to
 * standard output.
 */
package e.d.a.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Listener For Ad Dialog.
 */
public final class AdDialogListener extends AdListener {
  public final AdDialog dialog;

  public AdDialogListener(AdDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void onAdClosed() {
    // Close the dialog and request the next interstitial
    dialog.dismiss();
    dialog.interstitialAd.loadAd(new AdRequest.Builder().build());
  }

  @Override
  public void onAdFailedToLoad(int i) {
    // The error code i is printed as-is, and nothing here retries the load.
    System.out.println("adzzz dialogad admob full ad error " + i);
  }

  @Override
  public void onAdLeftApplication() {
  }

  @Override
  public void onAdLoaded() {
    System.out.println("adzzz dialogad main admob full ad loaded");
  }

  @Override
  public void onAdOpened() {
  }
}
