/*
 * Looks up the image and text views of one menu grid cell by id and stores them on its holder;
 * unbind() later sets both references back to null.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHome2$MenuItemAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentHome2.MenuItemAdapter.Holder target;

  public FragmentHome2$MenuItemAdapter$Holder_ViewBinding(FragmentHome2.MenuItemAdapter.Holder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentHome2.MenuItemAdapter.Holder target = this.target;
    // A second unbind() finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.text = null;
  }
}
