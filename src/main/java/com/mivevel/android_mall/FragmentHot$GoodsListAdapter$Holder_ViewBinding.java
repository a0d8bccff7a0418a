/*
 * Wires the eight view fields of a hot-goods list row holder to the views in one row, and later
 * clears them. The constructor looks up each view by id under the given root and casts it to the
 * field's type. It fails if a view is missing or has another type. unbind nulls the same fields so
 * the row views can be released.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.tools.SaleProgressView;
import com.normevia.tool.view.FlowLayout;

public class FragmentHot$GoodsListAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentHot.GoodsListAdapter.Holder target;

  public FragmentHot$GoodsListAdapter$Holder_ViewBinding(FragmentHot.GoodsListAdapter.Holder target,
      View source) {
    this.target = target;

    target.imGoodsIcon = Utils.findRequiredViewAsType(source, R.id.im_goods_icon, "field 'imGoodsIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.spv = Utils.findRequiredViewAsType(source, R.id.spv, "field 'spv'", SaleProgressView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    FragmentHot.GoodsListAdapter.Holder target = this.target;
    // A binding can be cleared only once. The target is dropped before the fields are nulled, so a
    // second unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imGoodsIcon = null;
    target.tvName = null;
    target.tvDesc = null;
    target.spv = null;
    target.tvPrice = null;
    target.tvUnit = null;
    target.llItem = null;
    target.fl = null;
  }
}
