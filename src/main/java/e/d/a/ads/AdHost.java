package e.d.a.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Asks for the native ad of a screen and tells the screen when it is loaded.
 */
public class AdHost {

  public interface AdHostListener {
    void onAdLoaded();
  }

  public UnifiedNativeAd nativeAd;
  public AdHostListener adListener;

  public AdHost(Activity activity, ViewGroup container, String adUnitId, AdHostListener listener) {
    this.adListener = listener;
    new AdLoader.Builder(activity, adUnitId).withAdListener(new AdCloseListener(this)).build()
        .loadAd(new AdRequest.Builder().build());
  }
}
