package com.telrania.ixdarex;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.telrania.prettify.R;

import d.b.c_2;

/**
 * Fills PreviewActivity's view fields from the given root view. It also loads the scale animation
 * that onCreate applies to both buttons.
 */
public class PreviewActivity_ViewBinding implements Unbinder {
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    target.mBtnCamera = c_2.b(source, R.id.btn_camera_preview, "field 'mBtnCamera'", ImageView.class);
    target.mBtnGallery = c_2.b(source, R.id.btn_gallery_preview, "field 'mBtnGallery'", ImageView.class);
    target.rlRootView = c_2.b(source, R.id.rootView_preview, "field 'rlRootView'", NestedScrollView.class);
    target.mNativeAdContainer = c_2.b(source, R.id.native_ad_container_main, "field 'mNativeAdContainer'", LinearLayout.class);
    target.mSplashImage = c_2.b(source, R.id.img_splash_main, "field 'mSplashImage'", ImageView.class);
    Context context = source.getContext();
    target.mAnimScale = AnimationUtils.loadAnimation(context, R.anim.scale);
  }
}
