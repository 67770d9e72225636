// Stand-in for the Facebook SDK internal mutable holder (Mutable); see com.facebook.share.ShareApi.
package com.facebook.internal;

public final class Mutable {
  /** The held value. */
  public Object value;

  public Mutable(Object value) {
    this.value = value;
  }
}
