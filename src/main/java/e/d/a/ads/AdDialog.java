package e.d.a.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telrania.prettify.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Dialog that shows an interstitial ad once attached, or closes if none is loaded.
 */
public final class AdDialog extends Dialog implements DialogInterface.OnCancelListener {
  public final InterstitialAd interstitialAd;

  public AdDialog(Context context, String mAdId) {
    super(context);

    setContentView(R.layout.addialog);

    // The ad is built and its first load call is made here, before the dialog is ever shown.
    interstitialAd = new InterstitialAd(getContext());
    interstitialAd.setAdUnitId(mAdId);
    interstitialAd.loadAd(new AdRequest.Builder().build());
    interstitialAd.setAdListener(new AdDialogListener(this));
  }

  @Override public void onCancel(DialogInterface dialogInterface) {
  }

  /**
   * The dialog dismisses itself on attach whenever interstitialAd.isLoaded() is false.
   */
  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (interstitialAd.isLoaded()) {
      interstitialAd.show();
    } else {
      dismiss();
    }
  }
}
