// Stand-in for the Facebook SDK link share callback of ShareApi. Not served by any registry.
package com.facebook.share;

import b.u.w;

import e.f.i_2;
import e.f.r;

public final class e_2 implements r.Callback {
  public e_2(a_2 api) {
  }

  @Override
  public void a(i_2 error) {
    w.a(error);
  }
}
