// Stand-in for the Facebook SDK Open Graph share callback of ShareApi. Not served by any registry.
package com.facebook.share;

import b.u.w;

import e.f.i_2;
import e.f.r;

public final class b_2 implements r.Callback {
  public b_2(a_2 api) {
  }

  @Override
  public void a(i_2 error) {
    w.a(error);
  }
}
