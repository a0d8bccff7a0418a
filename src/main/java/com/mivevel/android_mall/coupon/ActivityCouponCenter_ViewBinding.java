/*
 * Binds the coupon center's view fields by id and wires the back arrow to onViewClicked through
 * ButterKnife's debouncing listener, which ignores rapid repeat taps. Build it with the activity,
 * which searches its window decor view, or with an explicit root view. unbind then clears the
 * fields and detaches the click listener, and it may run only once.
 */
package com.mivevel.android_mall.coupon;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityCouponCenter_ViewBinding implements Unbinder {
  private ActivityCouponCenter target;

  /**
   * Back arrow view, kept after binding so that unbind can remove its click listener.
   */
  private View view7f0900f7;

  public ActivityCouponCenter_ViewBinding(ActivityCouponCenter target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityCouponCenter_ViewBinding(final ActivityCouponCenter target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView keeps the plain View, which is needed both for the
    // listener and for the typed field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTypes = Utils.findRequiredViewAsType(source, R.id.ll_types, "field 'llTypes'", LinearLayout.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityCouponCenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llTypes = null;
    target.hsv = null;
    target.lv = null;
    target.refreshLayout = null;

    // Detaches the listener, which holds the activity, from the back view.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
