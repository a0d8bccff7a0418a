/*
 * Fills the view fields of a GoodAdapter.Holder from one goods row using ButterKnife's
 * required-view lookup. A missing id or a view of another class therefore fails when the holder is
 * built, not later in getView. The holder's tvTag3 field is not set here. unbind() drops the saved
 * target first and then nulls every bound field, so calling it twice throws IllegalStateException.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevia.tool.view.FlowLayout;

public class FragmentType$GoodAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentType.GoodAdapter.Holder target;

  public FragmentType$GoodAdapter$Holder_ViewBinding(FragmentType.GoodAdapter.Holder target,
      View source) {
    this.target = target;

    target.imGoodsIcon = Utils.findRequiredViewAsType(source, R.id.im_goods_icon, "field 'imGoodsIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.imAdd = Utils.findRequiredViewAsType(source, R.id.im_add, "field 'imAdd'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentType.GoodAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imGoodsIcon = null;
    target.name = null;
    target.fl = null;
    target.tvMoney = null;
    target.imAdd = null;
    target.llItem = null;
  }
}
