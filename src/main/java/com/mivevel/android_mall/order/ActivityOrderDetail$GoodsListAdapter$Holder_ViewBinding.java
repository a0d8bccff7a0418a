/*
 * Binds the six views of one goods row to the matching fields of an order-detail list holder, and
 * clears them again on unbind. The constructor finds each id under the given source view and casts
 * it to the declared widget type; unbind nulls the same fields and may run only once.
 */
package com.mivevel.android_mall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityOrderDetail$GoodsListAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityOrderDetail.GoodsListAdapter.Holder target;

  public ActivityOrderDetail$GoodsListAdapter$Holder_ViewBinding(
      ActivityOrderDetail.GoodsListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails the constructor;
    // the quoted field name labels that error.
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tv_spec_name, "field 'tvSpecName'", TextView.class);
    target.llSpecView = Utils.findRequiredViewAsType(source, R.id.ll_spec_view, "field 'llSpecView'", LinearLayout.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityOrderDetail.GoodsListAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvSpecName = null;
    target.llSpecView = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNumber = null;
  }
}
