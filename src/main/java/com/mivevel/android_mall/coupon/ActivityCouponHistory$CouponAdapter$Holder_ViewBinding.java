/*
 * Binds the nine views of one coupon history row to the fields of an
 * ActivityCouponHistory.CouponAdapter.Holder, and clears them again on unbind. The constructor
 * does every lookup under the given row view. Each lookup must find a view of the stated type, or
 * the binding fails with a message naming that field. The Holder reads these fields each time
 * getView refills a recycled row.
 */
package com.mivevel.android_mall.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityCouponHistory$CouponAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so this field also records whether the bindings
   * are still live.
   */
  private ActivityCouponHistory.CouponAdapter.Holder target;

  public ActivityCouponHistory$CouponAdapter$Holder_ViewBinding(
      ActivityCouponHistory.CouponAdapter.Holder target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when an id is absent from the row layout
    // or has another view type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponFullMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_full_money, "field 'tvCouponFullMoney'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.llCouponBg = Utils.findRequiredViewAsType(source, R.id.ll_coupon_bg, "field 'llCouponBg'", LinearLayout.class);
    target.imTag = Utils.findRequiredViewAsType(source, R.id.im_tag, "field 'imTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityCouponHistory.CouponAdapter.Holder target = this.target;
    // Makes unbind one-shot: a second call throws instead of silently nulling an already released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvExplanation = null;
    target.tvInfo = null;
    target.tvCouponMoney = null;
    target.tvCouponFullMoney = null;
    target.tvBtn = null;
    target.llCouponBg = null;
    target.imTag = null;
  }
}
