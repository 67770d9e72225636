// Stand-in for the Facebook SDK photo upload callback of ShareApi. Not served by any registry. It
// counts down the pending uploads held in the z and reports each failure.
package com.facebook.share;

import b.u.w;

import com.facebook.internal.z;

import e.f.i_2;
import e.f.r;

import java.util.ArrayList;

public final class d_2 implements r.Callback {
  private final z pending;

  public d_2(a_2 api, ArrayList attachments, ArrayList uris, z pending) {
    this.pending = pending;
  }

  @Override
  public void a(i_2 error) {
    pending.a = ((Integer) pending.a).intValue() - 1;
    w.a(error);
  }
}
