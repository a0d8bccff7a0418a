/*
 * Connects ActivityMyCoupon to its layout by filling nine view fields. Eight clickable views (the
 * back icon, the five text views tv_1 to tv_5, and the more and history links) all forward the
 * clicked view to the same onViewClicked, which must branch on its id. The click views are held in
 * fields of their own so unbind can detach every listener after nulling the target's fields. One
 * binding serves one activity instance, and a second unbind throws.
 */
package com.mivevel.android_mall.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityMyCoupon_ViewBinding implements Unbinder {
  private ActivityMyCoupon target;

  /**
   * These eight fields exist only for unbind; nothing else in the binding reads them.
   */
  private View ivBackClick;

  private View tvCouponMoreClick;

  private View tvCouponHistoryClick;

  private View tv1Click;

  private View tv2Click;

  private View tv3Click;

  private View tv4Click;

  private View tv5Click;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set.
   */
  public ActivityMyCoupon_ViewBinding(ActivityMyCoupon target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a wrong view class throws with the quoted
   * description, for example field 'tv3' for R.id.tv_3.
   */
  public ActivityMyCoupon_ViewBinding(final ActivityMyCoupon target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_1 to tv_5 are bound the same way: each is cast to TextView, stored on the target,
    // remembered for unbind and given a debouncing listener that passes the view on.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    tv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    tv3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
    tv4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv5' and method 'onViewClicked'");
    target.tv5 = Utils.castView(view, R.id.tv_5, "field 'tv5'", TextView.class);
    tv5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // tv_coupon_more and tv_coupon_history get no target field, only a click listener, so the
    // activity cannot reach these views through the binding.
    view = Utils.findRequiredView(source, R.id.tv_coupon_more, "method 'onViewClicked'");
    tvCouponMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_history, "method 'onViewClicked'");
    tvCouponHistoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The order in which listeners are detached does not matter. What matters is that all eight are
   * cleared, so the views stop holding the activity through their listeners.
   */
  @Override
  public void unbind() {
    ActivityMyCoupon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above rather than write the
    // nulls twice.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.lv = null;
    target.refreshLayout = null;

    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    tvCouponMoreClick.setOnClickListener(null);
    tvCouponMoreClick = null;
    tvCouponHistoryClick.setOnClickListener(null);
    tvCouponHistoryClick = null;
    tv1Click.setOnClickListener(null);
    tv1Click = null;
    tv2Click.setOnClickListener(null);
    tv2Click = null;
    tv3Click.setOnClickListener(null);
    tv3Click = null;
    tv4Click.setOnClickListener(null);
    tv4Click = null;
    tv5Click.setOnClickListener(null);
    tv5Click = null;
  }
}
