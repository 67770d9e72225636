// Stand-in for the Google Mobile Ads native ad (UnifiedNativeAd). Not served by any registry.
// No native ad is ever loaded (see NativeAdLoader), so no instance is made by the stand-in.
package e.h.b.a.a.n;

public abstract class j_2 {

  /** Destroys the ad. */
  public abstract void a();
}
