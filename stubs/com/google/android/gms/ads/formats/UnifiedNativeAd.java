// Stand-in for the Google Mobile Ads native ad (UnifiedNativeAd). Not served by any registry.
// No native ad is ever loaded (see AdLoader), so no instance is made by the stand-in.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

  public abstract void destroy();
}
