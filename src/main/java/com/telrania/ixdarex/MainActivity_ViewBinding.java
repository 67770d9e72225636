/*
 * Binds MainActivity's fields: it looks up the more-apps RecyclerView, its title TextView and the
 * root NestedScrollView in source, and findRequiredViewAsType throws when an id is missing or of
 * the wrong type. It also loads the scale and slide-right animations from the view's context into
 * the target. unbind does nothing, so the target keeps these references.
 */
package com.telrania.ixdarex;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrania.prettify.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.rvMoreApps = Utils.findRequiredViewAsType(source, R.id.rv_moreapps_preview, "field 'rvMoreApps'", RecyclerView.class);
        target.mTxtMoreApps = Utils.findRequiredViewAsType(source, R.id.txt_moreapps_main, "field 'mTxtMoreApps'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView_main, "field 'mRootView'", NestedScrollView.class);
        Context context = source.getContext();
        target.mAnimScale = AnimationUtils.loadAnimation(context, R.anim.scale);
        target.mAnimSlideRight = AnimationUtils.loadAnimation(context, R.anim.slide_right);
    }

    @Override
    public void unbind() {
    }

}
