/*
 * Connects an EditActivity to its layout in the Butter Knife style. The constructor finds each
 * required view by id inside the given root view, casts it to the field's type and stores it on
 * the target. It attaches debounced click listeners that call the matching EditActivity methods.
 * It also loads two animations and three colours from the root view's context. Every binding
 * happens once, in the constructor; unbind has an empty body.
 */
package com.telrania.ixdarex;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.prettify.R;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Both arguments must be non-null: the target receives the fields, and the source is the root
   * searched for every id.
   */
  public EditActivity_ViewBinding(EditActivity target, View source) {
    // Butter Knife's findRequired helpers throw when an id is missing. The quoted description
    // names the field or method in that error.
    target.subContainer = Utils.findRequiredViewAsType(source,
        R.id.sub_container, "field 'subContainer'", FrameLayout.class);
    target.mRlContainerEdit = Utils.findRequiredViewAsType(source,
        R.id.rl_container_edit1, "field 'mRlContainerEdit'", RelativeLayout.class);
    target.mFlCropIv = Utils.findRequiredViewAsType(source,
        R.id.fl_croppedIV, "field 'mFlCropIv'", FrameLayout.class);
    target.mIvbackground = Utils.findRequiredViewAsType(source,
        R.id.image_background, "field 'mIvbackground'", ImageView.class);
    target.mFlStickers = Utils.findRequiredViewAsType(source,
        R.id.fl_stickers, "field 'mFlStickers'", FrameLayout.class);
    target.mLlBgServer = Utils.findRequiredViewAsType(source,
        R.id.ll_bg_server, "field 'mLlBgServer'", LinearLayout.class);
    target.mRvBgMain = Utils.findRequiredViewAsType(source,
        R.id.rv_tvbg_main, "field 'mRvBgMain'", RecyclerView.class);
    target.mRvBgSub = Utils.findRequiredViewAsType(source,
        R.id.rv_bgimages_sub, "field 'mRvBgSub'", RecyclerView.class);
    target.mLlStkSeekbar = Utils.findRequiredViewAsType(source,
        R.id.llSbStickers, "field 'mLlStkSeekbar'", LinearLayout.class);
    target.mSbSticker = Utils.findRequiredViewAsType(source,
        R.id.sbStickers, "field 'mSbSticker'", SeekBar.class);
    target.mLlCroppedIvSeekbar = Utils.findRequiredViewAsType(source,
        R.id.llSbCroppedIv, "field 'mLlCroppedIvSeekbar'", LinearLayout.class);
    target.mSbCroppedIv = Utils.findRequiredViewAsType(source,
        R.id.sbCroppedIv, "field 'mSbCroppedIv'", SeekBar.class);
    target.mRvButtons = Utils.findRequiredViewAsType(source,
        R.id.rv_buttons, "field 'mRvButtons'", RecyclerView.class);
    target.mRvStickers = Utils.findRequiredViewAsType(source,
        R.id.rv_stickers, "field 'mRvStickers'", RecyclerView.class);
    target.local_bg_recycler = Utils.findRequiredViewAsType(source,
        R.id.local_bg_recycler, "field 'local_bg_recycler'", RecyclerView.class);
    target.mRvColor = Utils.findRequiredViewAsType(source,
        R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    View view;
    // Views that both fill a field and get a click handler are looked up once, then cast
    // separately, so the same view receives the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_ixdarex, "field 'll_ixdarex' and method 'ixdarexClick'");
    target.ll_ixdarex = Utils.castView(view, R.id.ll_ixdarex, "field 'll_ixdarex'", LinearLayout.class);
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid double taps call the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ixdarexClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_hide, "field 'mIbHide' and method 'hideClick'");
    target.mIbHide = Utils.castView(view, R.id.ib_hide, "field 'mIbHide'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideClick();
      }
    });
    target.buttonbar2 = Utils.findRequiredViewAsType(source,
        R.id.buttonbar2, "field 'buttonbar2'", LinearLayout.class);
    target.help = Utils.findRequiredViewAsType(source,
        R.id.help, "field 'help'", ImageView.class);
    target.helpinstruction = Utils.findRequiredViewAsType(source,
        R.id.helpinstruction, "field 'helpinstruction'", ImageView.class);
    target.rootview = Utils.findRequiredViewAsType(source,
        R.id.rootview, "field 'rootview'", RelativeLayout.class);
    // From here on, some views are only looked up to attach a click handler; they are not stored
    // on the target, and the local variable is reused for each one.
    view = Utils.findRequiredView(source, R.id.ll_styles, "method 'stylesClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stylesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_beauty, "method 'beautyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beautyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bgs, "method 'bgsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bgsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "method 'saveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_color, "method 'colorClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_erase, "method 'eraseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eraseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibCloseSbStickers, "method 'seekStkCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seekStkCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibClosesbCroppedIv, "method 'seekIvCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seekIvCloseClick();
      }
    });
    // The context comes from the source view, so resources resolve against that view's theme and
    // configuration.
    Context context = source.getContext();
    target.bottomup = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
    target.bottomdown = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
    // mActiveColor and mActivePinkColor are read from the same colour resource, so they always
    // hold the same value.
    target.mActiveColor = ContextCompat.getColor(context, R.color.seekbarUnSelected);
    target.mDeactiveColor = ContextCompat.getColor(context, R.color.black);
    target.mActivePinkColor = ContextCompat.getColor(context, R.color.seekbarUnSelected);
  }

  /**
   * The body is empty, so the target keeps its view fields and the listeners stay attached after
   * unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
