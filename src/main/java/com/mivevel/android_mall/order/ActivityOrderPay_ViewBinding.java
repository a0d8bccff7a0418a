/*
 * Wires ActivityOrderPay's annotated fields to views found by id, and sends taps on the back and
 * commit views to onViewClicked. The one-argument constructor searches the window's decor view
 * through the two-argument one, which does the lookups. unbind nulls every field and removes both
 * click listeners; it can run only once, because a second call finds target null and throws.
 */
package com.mivevel.android_mall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.normevia.tool.view.DownTimerView;
import com.normevia.tool.view.NoScrollListView;

public class ActivityOrderPay_ViewBinding implements Unbinder {
  private ActivityOrderPay target;

  /**
   * These two views are kept so that unbind can remove the click listeners set on them.
   */
  private View ivBackView;

  private View tvCommitView;

  public ActivityOrderPay_ViewBinding(ActivityOrderPay target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOrderPay_ViewBinding(final ActivityOrderPay target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then checks the type; the message
    // names both the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llOrderSuccess = Utils.findRequiredViewAsType(source, R.id.ll_order_success, "field 'llOrderSuccess'", LinearLayout.class);
    target.llOrderCancel = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel, "field 'llOrderCancel'", LinearLayout.class);
    target.llOrderTimeOut = Utils.findRequiredViewAsType(source, R.id.ll_order_time_out, "field 'llOrderTimeOut'", LinearLayout.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.llOrderCutDown = Utils.findRequiredViewAsType(source, R.id.ll_order_cut_down, "field 'llOrderCutDown'", LinearLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NoScrollListView.class);
    target.llOrderPayType = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_type, "field 'llOrderPayType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dtv = Utils.findRequiredViewAsType(source, R.id.dtv, "field 'dtv'", DownTimerView.class);
  }

  @Override
  public void unbind() {
    ActivityOrderPay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llOrderSuccess = null;
    target.llOrderCancel = null;
    target.llOrderTimeOut = null;
    target.tvOrderPrice = null;
    target.tvOrderCode = null;
    target.llOrderCutDown = null;
    target.nsv = null;
    target.llOrderPayType = null;
    target.tvCommit = null;
    // Because dtv is nulled here, ActivityOrderPay checks it for null in onStop and onDestroy.
    target.dtv = null;

    // Removing the listeners means the views no longer hold the anonymous classes that refer to
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
