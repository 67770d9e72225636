package e.d.a.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telrania.prettify.R;

import e.h.b.a.a.d_2;
import e.h.b.a.a.i_2;

/**
 * Dialog that shows an interstitial ad once attached, or closes if none is loaded.
 */
public final class AdDialog extends Dialog implements DialogInterface.OnCancelListener {
  public final i_2 interstitialAd;

  public AdDialog(Context context, String mAdId) {
    super(context);

    setContentView(R.layout.addialog);

    // The ad is built and its first load call is made here, before the dialog is ever shown.
    interstitialAd = new i_2(getContext());
    interstitialAd.a(mAdId);
    interstitialAd.a.a(new d_2.a_2().a().a);
    interstitialAd.a(new AdDialogListener(this));
  }

  @Override public void onCancel(DialogInterface dialogInterface) {
  }

  /**
   * The dialog dismisses itself on attach whenever interstitialAd.a.b() is false.
   */
  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    i_2 interstitialAd1 = interstitialAd;
    if (interstitialAd1.a.b()) {
      interstitialAd.a.c();
    } else {
      dismiss();
    }
  }
}
