/*
 * Connects a coupon row Holder to the views of an inflated row and later releases them. The
 * constructor looks up each of the ten views by id and casts it to its field type. unbind clears
 * those fields and may run only once per binding.
 */
package com.mivevel.android_mall.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityMyCoupon$CouponAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityMyCoupon.CouponAdapter.Holder target;

  public ActivityMyCoupon$CouponAdapter$Holder_ViewBinding(ActivityMyCoupon.CouponAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing view or a wrong type makes Utils.findRequiredViewAsType
    // throw, and the quoted field name goes into that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponFullMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_full_money, "field 'tvCouponFullMoney'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.llCouponBg = Utils.findRequiredViewAsType(source, R.id.ll_coupon_bg, "field 'llCouponBg'", LinearLayout.class);
    target.imTag = Utils.findRequiredViewAsType(source, R.id.im_tag, "field 'imTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityMyCoupon.CouponAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the Holder's references to the row's views.
    target.tvName = null;
    target.tvTime = null;
    target.tvExplanation = null;
    target.tvInfo = null;
    target.tvRmb = null;
    target.tvCouponMoney = null;
    target.tvCouponFullMoney = null;
    target.tvBtn = null;
    target.llCouponBg = null;
    target.imTag = null;
  }
}
