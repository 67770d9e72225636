package e.d.a.ads;

import e.h.b.a.a.b_2;
import e.h.b.a.a.d_2;

/**
 * Listener For Ad Dialog.
 */
public final class AdDialogListener extends b_2 {
  public final AdDialog dialog;

  public AdDialogListener(AdDialog dialog) {
    super();
    this.dialog = dialog;
  }

  /**
   * Dismisses first, then repeats the load call that the AdDialog constructor makes on the same
   * interstitialAd.
   */
  @Override
  public void a() {
    // Close the dialog and request the next interstitial
    dialog.dismiss();
    dialog.interstitialAd.a.a(new d_2.a_2().a().a);
  }

  /**
   * Errors are only logged, and the dialog is left as it is.
   */
  @Override
  public void a(int i) {
    System.out.println("adzzz dialogad admob full ad error " + i);
  }

  @Override
  public void c() {
  }

  @Override
  public void d() {
    System.out.println("adzzz dialogad main admob full ad loaded");
  }

  @Override
  public void e() {
  }
}
