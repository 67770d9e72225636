// Stand-in for the Google Mobile Ads SDK entry point (MobileAds). Not served by any registry.
// Initialising does nothing: there is no ad service to reach.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

  private MobileAds() {
  }

  /** Initialises the ads SDK for the app id. */
  public static void initialize(Context context, String appId) {
  }
}
