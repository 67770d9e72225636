// Stand-in for the Facebook SDK internal mutable holder (Mutable). Not served by any registry.
package com.facebook.internal;

public final class z {
  /** The held value. */
  public Object a;

  public z(Object value) {
    a = value;
  }
}
