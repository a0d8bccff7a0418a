/*
 * Binds FragmentHot's list view and refresh layout by id from the fragment's root view, failing if
 * either is missing or has another type. unbind nulls both fields and throws if it is called a
 * second time.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentHot_ViewBinding implements Unbinder {
  private FragmentHot target;

  public FragmentHot_ViewBinding(FragmentHot target, View source) {
    this.target = target;

    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentHot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsv = null;
    target.refreshLayout = null;
  }
}
