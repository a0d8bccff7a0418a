/*
 * Attaches the coupon row's views to a Holder and detaches them again. The constructor looks up
 * each view by id in the inflated row and stores it in the matching Holder field; unbind clears
 * those fields and the target, and can succeed only once per binding.
 */
package com.mivevel.android_mall.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivitySelectCouponList$CouponAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind can be detected.
   */
  private ActivitySelectCouponList.CouponAdapter.Holder target;

  public ActivitySelectCouponList$CouponAdapter$Holder_ViewBinding(
      ActivitySelectCouponList.CouponAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and to be of the given class, otherwise it
    // throws; the quoted field name goes into that error message.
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
    ActivitySelectCouponList.CouponAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a repeated call fails the check above.
    this.target = null;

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
