// Stand-in for the Google Mobile Ads native ad loader (AdLoader). Not served by any registry.
//
// API for e.d.a.ads.AdHost:
//   NativeAdLoader.load(context, adUnitId, listener)
// asks for one native ad for the ad unit. There is never one: the listener's a(int) ("failed to
// load") is called with d_2.NO_FILL on the main thread, after load returns, as a network answer
// would come. d() ("loaded") is never called and no j_2 is ever handed out.
package e.h.b.a.a.n;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.h.b.a.a.b_2;
import e.h.b.a.a.d_2;

public final class NativeAdLoader {

  private NativeAdLoader() {
  }

  public static void load(Context context, String adUnitId, b_2 listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.a(d_2.NO_FILL));
  }
}
