/*
 * Binds the icon and label views of one category menu cell to a
 * FragmentHome.MenuItemAdapter.Holder by resource id, and nulls both on unbind.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHome$MenuItemAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentHome.MenuItemAdapter.Holder target;

  public FragmentHome$MenuItemAdapter$Holder_ViewBinding(FragmentHome.MenuItemAdapter.Holder target,
      View source) {
    this.target = target;

    // Both views are required, so an item_menu layout without iv or text fails at holder creation.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentHome.MenuItemAdapter.Holder target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.text = null;
  }
}
