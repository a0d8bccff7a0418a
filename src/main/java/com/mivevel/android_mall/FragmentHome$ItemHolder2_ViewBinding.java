/*
 * Fills the six view fields of a FragmentHome.ItemHolder2 from a category goods card by resource
 * id, and sets the same fields back to null on unbind. Each binding serves one holder and can be
 * unbound once.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevia.tool.view.FlowLayout;

public class FragmentHome$ItemHolder2_ViewBinding implements Unbinder {
  private FragmentHome.ItemHolder2 target;

  public FragmentHome$ItemHolder2_ViewBinding(FragmentHome.ItemHolder2 target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the stated
    // class. The message carries the quoted field name, so a layout mismatch fails while the card
    // is being built rather than later as a null field.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.imGoodsIcon = Utils.findRequiredViewAsType(source, R.id.im_goods_icon, "field 'imGoodsIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.imAdd = Utils.findRequiredViewAsType(source, R.id.im_add, "field 'imAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentHome.ItemHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.imGoodsIcon = null;
    target.name = null;
    target.fl = null;
    target.tvMoney = null;
    target.imAdd = null;
  }
}
