package e.d.a.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Reports to host.adListener from onAdLoaded() when one is set; onAdFailedToLoad calls are ignored.
 */
public final class AdCloseListener extends AdListener {
  public final AdHost host;

  /**
   * Creates an instance of AdCloseListener
   *
   * @param host the ad host to notify.
   */
  public AdCloseListener(AdHost host) {
    super();
    this.host = host;
  }

  @Override
  public void onAdFailedToLoad(int i) {
    // no operation
  }

  /**
   * Forwards only when host.adListener is set; with null the event is dropped.
   */
  @Override
  public void onAdLoaded() {
    AdHost.AdHostListener listener = host.adListener;
    if (listener != null) {
      listener.onAdLoaded();
    }
  }
}
