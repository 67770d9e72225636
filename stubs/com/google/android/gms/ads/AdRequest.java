// Stand-in for the Google Mobile Ads ad request (AdRequest) and its builder. Not served by any
// registry; the request carries nothing, since no ad is ever asked for.
package com.google.android.gms.ads;

public final class AdRequest {

  /** The error code that every load reports: no ad to show. */
  public static final int ERROR_CODE_NO_FILL = 3;

  private AdRequest() {
  }

  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
