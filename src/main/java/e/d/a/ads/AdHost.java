package e.d.a.ads;

import android.app.Activity;
import android.view.ViewGroup;

import e.h.b.a.a.n.NativeAdLoader;
import e.h.b.a.a.n.j_2;

/**
 * Asks for the native ad of a screen and tells the screen when it is loaded.
 */
public class AdHost {

  public interface AdHostListener {
    void onAdLoaded();
  }

  public j_2 nativeAd;
  public AdHostListener adListener;

  public AdHost(Activity activity, ViewGroup container, String adUnitId, AdHostListener listener) {
    this.adListener = listener;
    NativeAdLoader.load(activity, adUnitId, new AdCloseListener(this));
  }
}
