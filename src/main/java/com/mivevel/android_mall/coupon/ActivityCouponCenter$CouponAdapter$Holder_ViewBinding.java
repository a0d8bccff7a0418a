/*
 * Binds the ten view fields of one coupon row holder to the views in that row, and clears them
 * again. The constructor looks up each id in the given row view with ButterKnife's Utils. That
 * lookup throws at once if a view is missing or has another type, so removing one of these ids
 * from the row layout breaks row creation. unbind may run only once per binding.
 */
package com.mivevel.android_mall.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.tools.SaleProgressView;

public class ActivityCouponCenter$CouponAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null so that a second call can be
   * detected.
   */
  private ActivityCouponCenter.CouponAdapter.Holder target;

  public ActivityCouponCenter$CouponAdapter$Holder_ViewBinding(ActivityCouponCenter.CouponAdapter.Holder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponFullMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_full_money, "field 'tvCouponFullMoney'", TextView.class);
    target.spv = Utils.findRequiredViewAsType(source, R.id.spv, "field 'spv'", SaleProgressView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.llCouponBg = Utils.findRequiredViewAsType(source, R.id.ll_coupon_bg, "field 'llCouponBg'", LinearLayout.class);
    target.imTag = Utils.findRequiredViewAsType(source, R.id.im_tag, "field 'imTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityCouponCenter.CouponAdapter.Holder target = this.target;
    // A second unbind stops here with an exception and does not touch the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row views be released even if the holder object is
    // still reachable.
    target.tvName = null;
    target.tvTime = null;
    target.tvExplanation = null;
    target.tvRmb = null;
    target.tvCouponMoney = null;
    target.tvCouponFullMoney = null;
    target.spv = null;
    target.tvBtn = null;
    target.llCouponBg = null;
    target.imTag = null;
  }
}
