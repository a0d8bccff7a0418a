/*
 * Fills the seven view fields of a goods row holder on the order screen by looking up each id in
 * the row view with a type check, and clears them again on unbind.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivitySureOrder$GoodsAdapter$Holder_ViewBinding implements Unbinder {
  private ActivitySureOrder.GoodsAdapter.Holder target;

  /**
   * Each lookup is required: a missing id or a view of another type fails here, and the quoted
   * field name is used in that error.
   */
  public ActivitySureOrder$GoodsAdapter$Holder_ViewBinding(
      ActivitySureOrder.GoodsAdapter.Holder target, View source) {
    this.target = target;

    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'tvPriceNew'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitySureOrder.GoodsAdapter.Holder target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imPic = null;
    target.tvTitle = null;
    target.tvSpec = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.tvPriceNew = null;
    target.tvNum = null;
  }
}
