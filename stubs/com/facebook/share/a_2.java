// Stand-in for the Facebook SDK Graph API share (ShareApi). Not served by any registry. It builds
// the Graph requests for a share; with no Graph service (see e.f.r) none of them is sent.
package com.facebook.share;

import android.os.Bundle;

import com.facebook.share.h.u;
import com.facebook.share.h.v;

import e.f.r;

import org.json.JSONException;

public final class a_2 {
  /** The message posted with the content. */
  public String a;
  /** The Graph node the content is posted to. */
  public String b_4 = "me";
  /** The content to share. */
  public final com.facebook.share.h.d_2 c;

  public a_2(com.facebook.share.h.d_2 content) {
    c = content;
  }

  /** The Graph path of an edge of the node. */
  public String a(String edge) {
    return b_4 + "/" + edge;
  }

  /** Adds the parameters common to every content: its ref. */
  public void a(Bundle parameters, com.facebook.share.h.d_2 content) {
    if (content.f != null) {
      parameters.putString("ref", content.f);
    }
  }

  /** The parameters of one photo of the content. */
  public Bundle a(u photo, v content) throws JSONException {
    Bundle parameters = new Bundle();
    a(parameters, content);
    if (photo.f != null) {
      parameters.putString("caption", photo.f);
    }
    return parameters;
  }

  /** Posts the Open Graph action that the staging step holds. */
  public void a(f_2 staging, c_2 callback) {
    new r(e.f.a_2.d(), a("actions"), staging.parameters, e.f.v.POST, callback).c();
  }
}
