/*
 * Connects the coupon list screen's fields to its views and sends taps on the top area and the
 * back icon to onViewClicked. The one-argument constructor binds against the activity's decor
 * view. The two-argument constructor looks up each id under source and throws if one is missing or
 * of the wrong type. unbind clears the fields and both click listeners, and may run only once.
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

public class ActivityGoodsCouponList_ViewBinding implements Unbinder {
  private ActivityGoodsCouponList target;

  /**
   * Kept only so that unbind can remove the click listener from the view_top view.
   */
  private View view7f090327;

  private View view7f0900f7;

  public ActivityGoodsCouponList_ViewBinding(ActivityGoodsCouponList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityGoodsCouponList_ViewBinding(final ActivityGoodsCouponList target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onViewClicked'");
    target.viewTop = view;
    view7f090327 = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    ActivityGoodsCouponList target = this.target;
    // A second unbind fails here instead of clearing listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.lv = null;

    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
