// Stand-in for the Facebook SDK Open Graph request callback of ShareApi. Not served by any
// registry. It hands the outcome to the share's callback.
package com.facebook.share;

import android.os.Bundle;

import com.facebook.share.h.q;

import e.f.i_2;
import e.f.r;

public final class c_2 implements r.Callback {
  private final b_2 callback;

  public c_2(a_2 api, Bundle parameters, q action, b_2 callback) {
    this.callback = callback;
  }

  @Override
  public void a(i_2 error) {
    callback.a(error);
  }
}
