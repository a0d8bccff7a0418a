/*
 * Binds the name label and item row of a SecondTypeAdapter.Holder from one second-type row,
 * throwing if either id is absent or of another class. unbind() nulls both fields and rejects a
 * second call through the already cleared target reference.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentType$SecondTypeAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentType.SecondTypeAdapter.Holder target;

  public FragmentType$SecondTypeAdapter$Holder_ViewBinding(
      FragmentType.SecondTypeAdapter.Holder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentType.SecondTypeAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.llItem = null;
  }
}
