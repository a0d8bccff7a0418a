/*
 * Fills the six view fields of a GoodsListAdapter.Holder from a row view and clears them again on
 * unbind; the holder's constructor creates this binding through ButterKnife.bind, so the fields
 * are set before the constructor continues.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.normevia.tool.view.FlowLayout;

public class GoodsListAdapter$Holder_ViewBinding implements Unbinder {
  private GoodsListAdapter.Holder target;

  public GoodsListAdapter$Holder_ViewBinding(GoodsListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here rather than
    // leaving a null field.
    target.imGoodsIcon = Utils.findRequiredViewAsType(source, R.id.im_goods_icon, "field 'imGoodsIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.imAdd = Utils.findRequiredViewAsType(source, R.id.im_add, "field 'imAdd'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind hits the check above
    // and throws.
    this.target = null;

    target.imGoodsIcon = null;
    target.name = null;
    target.fl = null;
    target.tvMoney = null;
    target.imAdd = null;
    target.llItem = null;
  }
}
