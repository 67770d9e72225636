/*
 * Fills FirstActivity's four view fields from the given root view and loads its two animations
 * from resources using that view's context. findRequiredViewAsType throws if an id is missing or
 * has the wrong type. unbind does nothing, so the fields keep their references.
 */
package com.telrania.ixdarex;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrania.prettify.R;

public class FirstActivity_ViewBinding implements Unbinder {
    public FirstActivity_ViewBinding(FirstActivity target, View source) {
        target.mPromoBtn1 = Utils.findRequiredViewAsType(source, R.id.btn_promo1_main, "field 'mPromoBtn1'", ImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView_main, "field 'mRootView'", NestedScrollView.class);
        target.mTxtMoreApps = Utils.findRequiredViewAsType(source, R.id.txt_moreapps_main, "field 'mTxtMoreApps'", TextView.class);
        target.rvMoreApps = Utils.findRequiredViewAsType(source, R.id.rv_moreapps_preview, "field 'rvMoreApps'", RecyclerView.class);
        // Animations are loaded fresh for each binding, so each activity gets its own instances.
        Context context = source.getContext();
        target.mAnimScale = AnimationUtils.loadAnimation(context, R.anim.scale);
        target.mAnimSlideRight = AnimationUtils.loadAnimation(context, R.anim.slide_right);
    }

    @Override
    public void unbind() {
    }
}
