/*
 * Links FinalActivity's fields and clicks to views in its layout when ButterKnife.bind runs in
 * onCreate. It sets the root scroll view, ad container and RecyclerView fields, and routes
 * debounced taps on four rows to playStoreClick, fbClick, instaClick and shareClick.
 * findRequiredView fails with an exception when an id is missing from the layout.
 */
package com.telrania.ixdarex;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.prettify.R;

public class FinalActivity_ViewBinding implements Unbinder {

  public FinalActivity_ViewBinding(final FinalActivity target, View source) {
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView_final, "field 'mRootView'", NestedScrollView.class);
    View view;
    // One lookup serves both the mPlayStoreLl field and its click listener.
    view = Utils.findRequiredView(source, R.id.ll_playStore, "field 'mPlayStoreLl' and method 'playStoreClick'");
    target.mPlayStoreLl = Utils.castView(view, R.id.ll_playStore, "field 'mPlayStoreLl'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playStoreClick();
      }
    });
    target.mNativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container_final, "field 'mNativeAdContainer'", LinearLayout.class);
    target.rvMoreApps = Utils.findRequiredViewAsType(source, R.id.rv_moreapps_final, "field 'rvMoreApps'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_fb_final, "method 'fbClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_insta_final, "method 'instaClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.instaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Share_final, "method 'shareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    // Loaded here so onCreate can attach it to mPlayStoreLl.
    target.mAnimShake = AnimationUtils.loadAnimation(source.getContext(), R.anim.shake);
  }

  /**
   * Empty, so the activity keeps its view references and listeners after unbind.
   */
  @Override
  public void unbind() {
  }
}
