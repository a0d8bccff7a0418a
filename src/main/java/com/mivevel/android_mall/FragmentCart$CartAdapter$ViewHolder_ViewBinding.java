/*
 * Wires the ten view fields of a cart row's ViewHolder to the views in one row layout, and later
 * clears them. The constructor looks up each id under the given source view and casts it to the
 * field's type. The lookup fails at once if a view is missing or has another type. unbind nulls
 * the same fields and may be called only once per binding.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentCart$CartAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private FragmentCart.CartAdapter.ViewHolder target;

  public FragmentCart$CartAdapter$ViewHolder_ViewBinding(FragmentCart.CartAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view is
    // not the requested class, so a layout mismatch surfaces here rather than as a later null.
    target.imCheck = Utils.findRequiredViewAsType(source, R.id.im_check, "field 'imCheck'", ImageView.class);
    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvDownPrice = Utils.findRequiredViewAsType(source, R.id.tv_down_price, "field 'tvDownPrice'", TextView.class);
    target.llPriceDown = Utils.findRequiredViewAsType(source, R.id.ll_price_down, "field 'llPriceDown'", LinearLayout.class);
    target.tvNumberReduce = Utils.findRequiredViewAsType(source, R.id.tv_number_reduce, "field 'tvNumberReduce'", TextView.class);
    target.tvNumberAdd = Utils.findRequiredViewAsType(source, R.id.tv_number_add, "field 'tvNumberAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentCart.CartAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references any of its row views.
    target.imCheck = null;
    target.imIcon = null;
    target.tvName = null;
    target.tvSpec = null;
    target.tvMoney = null;
    target.tvNumber = null;
    target.tvDownPrice = null;
    target.llPriceDown = null;
    target.tvNumberReduce = null;
    target.tvNumberAdd = null;
  }
}
