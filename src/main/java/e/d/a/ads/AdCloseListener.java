package e.d.a.ads;

import e.h.b.a.a.b_2;

/**
 * Reports to host.adListener from d() when one is set; a(int) calls are ignored.
 */
public final class AdCloseListener extends b_2 {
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
  public void a(int i) {
    // no operation
  }

  /**
   * Forwards only when host.adListener is set; with null the event is dropped.
   */
  @Override
  public void d() {
    AdHost.AdHostListener listener = host.adListener;
    if (listener != null) {
      listener.onAdLoaded();
    }
  }
}
