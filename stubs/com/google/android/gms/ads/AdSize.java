// Stand-in for the Google Mobile Ads banner size (AdSize). Not served by any registry.
package com.google.android.gms.ads;

public final class AdSize {

  /** The standard banner, 320 x 50 dp. */
  public static final AdSize BANNER = new AdSize();

  private AdSize() {
  }
}
