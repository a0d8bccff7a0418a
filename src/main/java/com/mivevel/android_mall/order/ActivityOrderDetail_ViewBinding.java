/*
 * Binds the views of the order-detail screen into the fields of an ActivityOrderDetail, and later
 * releases them. The constructor looks up every required view under a root view, casts it to the
 * field's type and assigns it on the target. Two of those views, the call-service row and the back
 * icon, get a debounced click listener that forwards to target.onViewClicked. Each of these two is
 * also kept in a field of its own here. unbind() may run only once after construction: it nulls
 * every target field and detaches both listeners.
 */
package com.mivevel.android_mall.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.normevia.tool.view.NoScrollListView;

/**
 * Implements Unbinder so the owner can release the bindings through that interface alone.
 */
public class ActivityOrderDetail_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null here is how unbind() detects a second
   * call.
   */
  private ActivityOrderDetail target;

  /**
   * Holds the back icon, which has no field on the target, so that unbind() can still reach it to
   * remove its listener.
   */
  private View view7f0900f7;

  /**
   * Holds the same view as target.llCallService, so unbind() can detach its listener after that
   * field has been nulled.
   */
  private View view7f090120;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups below throw.
   */
  public ActivityOrderDetail_ViewBinding(ActivityOrderDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent under source or the view has another type. The
   * quoted string names the field or method in that exception's message, so a layout that drops
   * one of these ids fails here rather than later with a null field.
   */
  public ActivityOrderDetail_ViewBinding(final ActivityOrderDetail target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NoScrollListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderAddressLinkName = Utils.findRequiredViewAsType(source, R.id.tv_order_address_link_name, "field 'tvOrderAddressLinkName'", TextView.class);
    target.tvOrderAddressLinkPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_address_link_phone, "field 'tvOrderAddressLinkPhone'", TextView.class);
    target.tvOrderAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_order_address_value, "field 'tvOrderAddressValue'", TextView.class);
    target.llAddressView = Utils.findRequiredViewAsType(source, R.id.ll_address_view, "field 'llAddressView'", LinearLayout.class);
    // The call-service row is both a field and a click target, so it is found untyped, then cast
    // for the field, and the untyped reference is reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_call_service, "field 'llCallService' and method 'onViewClicked'");
    target.llCallService = Utils.castView(view, R.id.ll_call_service, "field 'llCallService'", LinearLayout.class);
    view7f090120 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a quick double tap calls onViewClicked only once. The clicked view is
    // passed on so that onViewClicked can tell the two targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.llOrderBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_base_info, "field 'llOrderBaseInfo'", LinearLayout.class);
    target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    target.llOrderPayInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_info, "field 'llOrderPayInfo'", LinearLayout.class);
    target.tvOrderLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_time, "field 'tvOrderLogisticsTime'", TextView.class);
    target.tvOrderReceiptTime = Utils.findRequiredViewAsType(source, R.id.tv_order_receipt_time, "field 'tvOrderReceiptTime'", TextView.class);
    target.llOrderReceiptTimeView = Utils.findRequiredViewAsType(source, R.id.ll_order_receipt_time_view, "field 'llOrderReceiptTimeView'", LinearLayout.class);
    target.llOrderTimeInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_time_info, "field 'llOrderTimeInfo'", LinearLayout.class);
    target.tvOrderLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_name, "field 'tvOrderLogisticsName'", TextView.class);
    target.tvOrderLogisticsCode = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_code, "field 'tvOrderLogisticsCode'", TextView.class);
    target.llOrderLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_logistics_info, "field 'llOrderLogisticsInfo'", LinearLayout.class);
    target.tvOrderGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_price, "field 'tvOrderGoodsPrice'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvOrderTotalPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price_title, "field 'tvOrderTotalPriceTitle'", TextView.class);
    target.llButtonView = Utils.findRequiredViewAsType(source, R.id.ll_button_view, "field 'llButtonView'", LinearLayout.class);
    // Looked up without a cast, because only the click handler uses this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityOrderDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the activity object lives on; any use of
    // them after this gives a NullPointerException.
    target.tvTitle = null;
    target.nsv = null;
    target.refreshLayout = null;
    target.tvOrderState = null;
    target.tvOrderAddressLinkName = null;
    target.tvOrderAddressLinkPhone = null;
    target.tvOrderAddressValue = null;
    target.llAddressView = null;
    target.llCallService = null;
    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.llOrderBaseInfo = null;
    target.tvOrderPayType = null;
    target.tvOrderPayTime = null;
    target.llOrderPayInfo = null;
    target.tvOrderLogisticsTime = null;
    target.tvOrderReceiptTime = null;
    target.llOrderReceiptTimeView = null;
    target.llOrderTimeInfo = null;
    target.tvOrderLogisticsName = null;
    target.tvOrderLogisticsCode = null;
    target.llOrderLogisticsInfo = null;
    target.tvOrderGoodsPrice = null;
    target.tvOrderTotalPrice = null;
    target.tvOrderTotalPriceTitle = null;
    target.llButtonView = null;

    // The listeners are removed through the kept references, because llCallService was nulled on
    // the target above and the back icon never had a target field.
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
