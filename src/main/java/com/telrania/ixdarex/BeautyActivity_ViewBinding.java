/*
 * Wires BeautyActivity's views and tab buttons: the constructor finds five required views and
 * stores them in the activity's fields, then attaches a DebouncingOnClickListener to seven layout
 * views, each forwarding to one activity handler. ButterKnife.bind in BeautyActivity.onCreate runs
 * this constructor, so these fields are set before onCreate uses them. unbind is empty, so the
 * activity keeps its view references.
 */
package com.telrania.ixdarex;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.ixdarex.view.ContainerLayout;
import com.telrania.ixdarex.view.DrawView;
import com.telrania.prettify.R;

public class BeautyActivity_ViewBinding implements Unbinder {
  /**
   * Both lookup helpers throw when an id is missing or has the wrong type, with the quoted text
   * naming the field or method. A layout change that drops one of these ids therefore fails at
   * bind time, inside onCreate's try block.
   */
  public BeautyActivity_ViewBinding(final BeautyActivity target, View source) {
    View view;
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_rootview_beauty, "field 'rlRootView'", RelativeLayout.class);
    target.rvBeauty = Utils.findRequiredViewAsType(source, R.id.rv_beauty, "field 'rvBeauty'", RecyclerView.class);
    target.ivMainBeauty = Utils.findRequiredViewAsType(source, R.id.iv_main_beauty, "field 'ivMainBeauty'", ImageView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main_beauty, "field 'clMain'", ContainerLayout.class);
    target.mDrawingView = Utils.findRequiredViewAsType(source, R.id.dv_beauty, "field 'mDrawingView'", DrawView.class);
    // The local view is reassigned for each click target; each listener captures only target, so
    // later reassignments do not affect earlier listeners. The debouncing listener drops a second
    // click that arrives before the first has been handled.
    view = Utils.findRequiredView(source, R.id.ll_foundation, "method 'foundationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.foundationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hairdye, "method 'hairDyeCick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hairDyeCick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remove, "method 'removeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zoom, "method 'zoomClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zoomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_blemishbtn, "method 'blemishClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.blemishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_whitningbtn, "method 'whitningClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.whitningClick();
      }
    });
    // The done button ends the activity through doneClick; the other six targets switch tabs.
    view = Utils.findRequiredView(source, R.id.ib_done, "method 'doneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doneClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
