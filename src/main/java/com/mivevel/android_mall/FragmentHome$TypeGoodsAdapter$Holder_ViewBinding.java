/*
 * Binds the category banner image and the horizontal goods container of one category row to a
 * FragmentHome.TypeGoodsAdapter.Holder, and nulls both on unbind.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHome$TypeGoodsAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentHome.TypeGoodsAdapter.Holder target;

  public FragmentHome$TypeGoodsAdapter$Holder_ViewBinding(FragmentHome.TypeGoodsAdapter.Holder target,
      View source) {
    this.target = target;

    // The Holder constructor resizes imType right after ButterKnife.bind returns, so this lookup
    // has to succeed first or that constructor would fail.
    target.imType = Utils.findRequiredViewAsType(source, R.id.im_type, "field 'imType'", ImageView.class);
    target.llItemNew = Utils.findRequiredViewAsType(source, R.id.ll_item_new, "field 'llItemNew'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentHome.TypeGoodsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imType = null;
    target.llItemNew = null;
  }
}
