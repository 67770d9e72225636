package com.telrania.ixdarex;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telrania.prettify.R;

import d.b.b_2;
import d.b.c_2;

/**
 * Assigns FinalActivity's view fields and click handlers. FinalActivity reads these fields in
 * onCreate, so it must run before them.
 */
public class FinalActivity_ViewBinding implements Unbinder {

  public FinalActivity_ViewBinding(final FinalActivity target, View source) {
    target.mRootView = c_2.b(source, R.id.rootView_final, "field 'mRootView'", NestedScrollView.class);
    View view;
    // The Play Store row is both a field and a click target.
    view = c_2.a(source, R.id.ll_playStore, "field 'mPlayStoreLl' and method 'playStoreClick'");
    target.mPlayStoreLl = c_2.a(view, R.id.ll_playStore, "field 'mPlayStoreLl'", LinearLayout.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.playStoreClick();
      }
    });
    target.mNativeAdContainer = c_2.b(source, R.id.native_ad_container_final, "field 'mNativeAdContainer'", LinearLayout.class);
    target.rvMoreApps = c_2.b(source, R.id.rv_moreapps_final, "field 'rvMoreApps'", RecyclerView.class);
    // The Facebook, Instagram and Share rows are bound for their clicks only. FinalActivity keeps
    // no field for them.
    view = c_2.a(source, R.id.ll_fb_final, "method 'fbClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.fbClick();
      }
    });
    view = c_2.a(source, R.id.ll_insta_final, "method 'instaClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.instaClick();
      }
    });
    view = c_2.a(source, R.id.ll_Share_final, "method 'shareClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.shareClick();
      }
    });
    // This animation is attached to mPlayStoreLl in FinalActivity.onCreate.
    target.mAnimShake = AnimationUtils.loadAnimation(source.getContext(), R.anim.shake);
  }
}
