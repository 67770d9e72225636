/*
 * Binds BGActivity's banner ad container: the constructor finds the required LinearLayout in
 * source and stores it in the target's field, and unbind does nothing.
 */
package com.telrania.ixdarex;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrania.prettify.R;

public class BGActivity_ViewBinding implements Unbinder {
  public BGActivity_ViewBinding(BGActivity target, View source) {
    target.mLlBannerAdContainer = Utils.findRequiredViewAsType(source, R.id.banner_ad_container_edit1, "field 'mLlBannerAdContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
