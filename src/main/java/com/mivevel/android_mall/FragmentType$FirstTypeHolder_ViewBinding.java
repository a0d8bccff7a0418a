/*
 * Connects a FirstTypeHolder to the views of one inflated first-type item. The constructor looks
 * up the icon, name label, item row and image-background row by id and stores each in the holder,
 * failing at once if an id is absent or has the wrong class. unbind() clears the saved target
 * before nulling the fields, so a second call throws IllegalStateException.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentType$FirstTypeHolder_ViewBinding implements Unbinder {
  private FragmentType.FirstTypeHolder target;

  public FragmentType$FirstTypeHolder_ViewBinding(FragmentType.FirstTypeHolder target, View source) {
    this.target = target;

    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.llImgBg = Utils.findRequiredViewAsType(source, R.id.ll_img_bg, "field 'llImgBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentType.FirstTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imIcon = null;
    target.tvTypeName = null;
    target.llItem = null;
    target.llImgBg = null;
  }
}
