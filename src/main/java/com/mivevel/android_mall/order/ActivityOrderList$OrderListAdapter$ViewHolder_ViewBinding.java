/*
 * Connects an order-list row's ViewHolder to its views: the constructor finds each of the seven
 * views in the row by resource id and stores it in the matching holder field, and unbind clears
 * those fields again. ButterKnife.bind uses this class when the holder binds itself.
 */
package com.mivevel.android_mall.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityOrderList$OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityOrderList.OrderListAdapter.ViewHolder target;

  /**
   * Each lookup fails if the id is missing from source or the view is not of the given type; the
   * quoted field name identifies the field in that error.
   */
  public ActivityOrderList$OrderListAdapter$ViewHolder_ViewBinding(ActivityOrderList.OrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.llGoodsView = Utils.findRequiredViewAsType(source, R.id.ll_goods_view, "field 'llGoodsView'", LinearLayout.class);
    target.tvOrderAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_all_number, "field 'tvOrderAllNumber'", TextView.class);
    target.tvOrderAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_all_price, "field 'tvOrderAllPrice'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.llButtonView = Utils.findRequiredViewAsType(source, R.id.ll_button_view, "field 'llButtonView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityOrderList.OrderListAdapter.ViewHolder target = this.target;
    // target is read and nulled first, so a second unbind throws instead of running again; the
    // holder's fields are then cleared so it no longer holds the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderCode = null;
    target.tvOrderState = null;
    target.llGoodsView = null;
    target.tvOrderAllNumber = null;
    target.tvOrderAllPrice = null;
    target.llItem = null;
    target.llButtonView = null;
  }
}
