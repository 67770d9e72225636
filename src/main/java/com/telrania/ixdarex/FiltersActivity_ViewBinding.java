/*
 * Connects FiltersActivity to its layout. It finds required views by id and stores them in the
 * activity's fields, and routes taps on the container, the five tab rows and the next button to
 * the matching handler methods. It also loads the two slide animations and two colours into the
 * activity. ButterKnife.bind in FiltersActivity.onCreate creates it, so these fields are filled
 * before onCreate uses them.
 */
package com.telrania.ixdarex;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.prettify.R;

public class FiltersActivity_ViewBinding implements Unbinder{
    /**
     * findRequiredViewAsType throws when an id is absent or belongs to a view of another type, and
     * the quoted string names the field in that error; FiltersActivity.onCreate catches such a
     * failure and finishes.
     */
    public FiltersActivity_ViewBinding(FiltersActivity target, View source) {
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView_filters, "field 'rootView'", RelativeLayout.class);
        target.mBrightBar = Utils.findRequiredViewAsType(source, R.id.sb_bright, "field 'mBrightBar'", SeekBar.class);
        target.mContrastBar = Utils.findRequiredViewAsType(source, R.id.sb_contrast, "field 'mContrastBar'", SeekBar.class);
        target.mSaturationBar = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSaturationBar'", SeekBar.class);
        target.mVignetteBar = Utils.findRequiredViewAsType(source, R.id.sb_vignette, "field 'mVignetteBar'", SeekBar.class);
        target.mRvEffects = Utils.findRequiredViewAsType(source, R.id.rv_effects_filters, "field 'mRvEffects'", RecyclerView.class);
        target.llFrames = Utils.findRequiredViewAsType(source, R.id.llFrames, "field 'llFrames'", LinearLayout.class);
        // The debouncing listeners ignore further clicks until the main thread runs their posted
        // re-enable, so a quick double tap on a tab or on the next button runs its handler once.
        Utils.findRequiredView(source, R.id.rl_containerFilter, "method 'containerClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.containerClick();
            }
        });
        Utils.findRequiredView(source, R.id.ll_brightness, "method 'brightnessClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.brightnessClick();
            }
        });
        Utils.findRequiredView(source, R.id.ll_contrast, "method 'contrastClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contrastClick();
            }
        });
        Utils.findRequiredView(source, R.id.ll_saturation, "method 'saturationClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saturationClick();
            }
        });
        Utils.findRequiredView(source, R.id.ll_vignette, "method 'vignetteClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.vignetteClick();
            }
        });
        Utils.findRequiredView(source, R.id.ll_effects, "method 'effectsClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.effectsClick();
            }
        });
        // The next button leads to saveClick, which leaves this screen for FrameActivity.
        Utils.findRequiredView(source, R.id.image_next, "method 'saveClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveClick();
            }
        });
        Context context = source.getContext();
        // Loaded from the source view's context; the activity's show and hide helpers play these
        // animations.
        target.bottomup = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
        target.bottomdown = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
        target.mActiveColor = ContextCompat.getColor(context, R.color.blue);
        target.mDeActiveColor = ContextCompat.getColor(context, R.color.black);
    }

    @Override
    public void unbind() {
    }
}
