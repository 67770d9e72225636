/*
 * Fills PreviewActivity's view fields from the inflated layout when ButterKnife binds it. Each
 * required view is looked up by id and cast to its type, and the scale animation is loaded from
 * resources using the source view's context.
 */
package com.telrania.ixdarex;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrania.prettify.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    // A missing view or a wrong type makes findRequiredViewAsType throw, and its message names the
    // field given here.
    target.mBtnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera_preview, "field 'mBtnCamera'", ImageView.class);
    target.mBtnGallery = Utils.findRequiredViewAsType(source, R.id.btn_gallery_preview, "field 'mBtnGallery'", ImageView.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rootView_preview, "field 'rlRootView'", NestedScrollView.class);
    target.mNativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container_main, "field 'mNativeAdContainer'", LinearLayout.class);
    target.mSplashImage = Utils.findRequiredViewAsType(source, R.id.img_splash_main, "field 'mSplashImage'", ImageView.class);
    Context context = source.getContext();
    target.mAnimScale = AnimationUtils.loadAnimation(context, R.anim.scale);
  }

  /**
   * Nothing is cleared here, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
